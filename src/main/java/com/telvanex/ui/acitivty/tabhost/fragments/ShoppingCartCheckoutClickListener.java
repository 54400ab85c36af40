/*
 * Handles the cart's checkout button: it goes to checkout when AppState.isLocationReady is set,
 * and otherwise shows a dialog whose button leads to LoginActivity.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

import com.telvanex.comm.config.AppState;
import com.telvanex.ui.dialog.DialogFactory;

class ShoppingCartCheckoutClickListener implements View.OnClickListener {

    final ShoppingCartFragment fragment;

    ShoppingCartCheckoutClickListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (AppState.isLocationReady) { // 登录

            fragment.goToCheckout();
        } else { // 未登录

            // The dialog's listener gets this instance, and it reaches the fragment's ct through
            // this.fragment.
            DialogFactory.createNoTitleButtonDialog(fragment.ct, "请先登录", "", new ShoppingCartLoginClickListener(this));
        }
    }
}
