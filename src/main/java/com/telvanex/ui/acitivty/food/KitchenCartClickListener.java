/*
 * Cart button handler for the kitchen screen: it calls openCheckout only when
 * AppState.isLocationReady is true and motherDomain.cart_num is above zero.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

import com.telvanex.comm.config.AppState;
import com.telvanex.ui.dialog.DialogFactory;

class KitchenCartClickListener implements View.OnClickListener {
    final KitchenDetailActivity activity;

    KitchenCartClickListener(KitchenDetailActivity kitchenDetailActivity) {
        activity = kitchenDetailActivity;
    }

    public void onClick(View view) {
        if (AppState.isLocationReady) {
            if (activity.motherDomain.cart_num > 0) {
                activity.openCheckout();
            } else {
                activity.toast("亲~购餐车好空啊！快去装满它吧！");
            }
        } else {
            // When isLocationReady is false, a dialog opens whose button listener starts
            // LoginActivity.
            DialogFactory.createNoTitleButtonDialog(activity.ct, "请先登录", "登录", new KitchenLoginRedirectListener(this));
        }
    }
}
