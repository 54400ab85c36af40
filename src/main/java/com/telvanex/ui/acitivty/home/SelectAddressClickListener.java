/*
 * Opens SelectAddressActivity for a result with code 12, passing the address-list action read from
 * the local database by its rel.
 */
package com.telvanex.ui.acitivty.home;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

class SelectAddressClickListener implements View.OnClickListener {

    final BlanceCenterActivity activity;

    SelectAddressClickListener(BlanceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Whatever getActionByRel returns, null included, goes into the intent unchecked.
        ActionDomain actionDomain = activity.commDBDAO.getActionByRel(ApiPaths.API_ADDRESS_LIST);
        Intent intent = new Intent(activity.ct, SelectAddressActivity.class);
        intent.putExtra(AppState.ACTION_DOMAIN_KEY, actionDomain);
        IntentTool.startActivityForResult(activity, intent, 12);
    }
}
