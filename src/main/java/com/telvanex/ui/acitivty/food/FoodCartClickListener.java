/*
 * Cart button handler for the food detail screen: it calls goToBalance only when
 * AppState.isLocationReady is true and foodInfo.cart_num is above zero.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

import com.telvanex.comm.config.AppState;
import com.telvanex.ui.dialog.DialogFactory;

class FoodCartClickListener implements View.OnClickListener {
    final FoodDetailActivity activity;

    FoodCartClickListener(FoodDetailActivity foodDetailActivity) {
        activity = foodDetailActivity;
    }

    public void onClick(View view) {
        if (AppState.isLocationReady) {
            // A cart_num of zero or less shows an empty-cart toast instead.
            if (activity.foodInfo.cart_num > 0) {
                activity.goToBalance();
            } else {
                activity.toast("亲~购餐车好空啊！快去装满它吧！");
            }
        } else {
            // When isLocationReady is false, a dialog opens whose button listener starts
            // LoginActivity.
            DialogFactory.createNoTitleButtonDialog(activity.ct, "请先登录", "", new FoodCartLoginRedirectListener(this));
        }
    }
}
