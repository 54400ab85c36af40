/*
 * Opens StreetSelectActivity for a result with code 11. It passes the street-list action from the
 * local database, sets EXTRA_FLAGS_KEY to true, and swaps in the anim_bottom_in entry animation.
 */
package com.telvanex.ui.acitivty.home;

import android.content.Intent;
import android.view.View;

import com.telvanex.R;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.tabhost.StreetSelectActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

class StreetSelectClickListener implements View.OnClickListener {
    final EditAddressActivity activity;

    StreetSelectClickListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.ct,
                StreetSelectActivity.class);
        ActionDomain actionDomain = activity.commDBDAO.getActionByRel(ApiPaths.API_STREET_LIST);
        intent.putExtra(AppState.ACTION_DOMAIN_KEY, actionDomain);
        intent.putExtra(AppState.EXTRA_FLAGS_KEY, true);
        IntentTool.startActivityForResult(activity, intent, 11);
        // Must come right after the start call, because Android applies the override only to the
        // transition just started.
        activity.overridePendingTransition(R.anim.anim_bottom_in,
                R.anim.static_animation);
    }
}
