/*
 * Opens LoginActivity from the checkout prompt dialog, using the cart fragment's ct reached
 * through the checkout listener.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

import com.telvanex.ui.acitivty.login.LoginActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class ShoppingCartLoginClickListener implements View.OnClickListener {

    final ShoppingCartCheckoutClickListener owner;

    ShoppingCartLoginClickListener(ShoppingCartCheckoutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        IntentTool.startActivity(owner.fragment.ct, LoginActivity.class);
    }
}
