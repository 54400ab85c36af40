package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;
import com.gogotown.app.sdk.tool.IntentTool;

/**
 * Returns to the main tab screen.
 */
class ShoppingCartMainTabClickListener implements View.OnClickListener {

    final ShoppingCartFragment fragment;

    ShoppingCartMainTabClickListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // The pending tab switch is cleared and backToHome is raised before the main tab
        // activity is started.
        if (AppState.mainTabSwitchPending) {

            AppState.mainTabSwitchPending = false;
        }
        AppState.backToHome = true;
        IntentTool.startActivity(fragment.ct, MainTabhostActivity.class);
    }
}
