/*
 * Opens CitySelectActivity from the hot food screen when the bound view is clicked, then sets the
 * bottom-in enter and static exit animations for that switch.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

import com.telvanex.R;
import com.telvanex.ui.acitivty.tabhost.CitySelectActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class CitySelectClickListener implements View.OnClickListener {

    final HotFoodFragment fragment;

    CitySelectClickListener(HotFoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        IntentTool.startActivity(fragment.getActivity(), CitySelectActivity.class);
        // overridePendingTransition has to come right after the start call, because it applies to
        // the transition that call has just queued.
        fragment.getActivity().overridePendingTransition(R.anim.anim_bottom_in, R.anim.static_animation);
    }
}
