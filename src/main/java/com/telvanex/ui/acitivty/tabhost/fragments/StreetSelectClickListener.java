/*
 * Opens StreetSelectActivity from the hot food screen through an explicit Intent with no extras,
 * then applies the bottom-in enter and static exit animations. Starting it through IntentTool with
 * an Intent leaves room to add extras later, as the order food search does.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.content.Intent;
import android.view.View;

import com.telvanex.R;
import com.telvanex.ui.acitivty.tabhost.StreetSelectActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class StreetSelectClickListener implements View.OnClickListener {

    final HotFoodFragment fragment;

    StreetSelectClickListener(HotFoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(fragment.ct, StreetSelectActivity.class);
        IntentTool.startActivity(fragment.ct, intent);
        fragment.getActivity().overridePendingTransition(R.anim.anim_bottom_in, R.anim.static_animation);
    }
}
