/*
 * Praise button handler: it calls requestPraise only when AppState.isLocationReady is true, and
 * otherwise opens a dialog whose button listener starts LoginActivity.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

import com.telvanex.comm.config.AppState;
import com.telvanex.ui.dialog.DialogFactory;

class KitchenPraiseClickListener implements View.OnClickListener {
    final KitchenDetailActivity activity;

    KitchenPraiseClickListener(KitchenDetailActivity kitchenDetailActivity) {
        activity = kitchenDetailActivity;
    }

    public void onClick(View view) {
        if (AppState.isLocationReady) {
            activity.requestPraise();
        } else {
            DialogFactory.createNoTitleButtonDialog(activity.ct, "请先登录", "", new KitchenPraiseLoginRedirectListener(this));
        }
    }
}
