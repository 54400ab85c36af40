/*
 * Opens LoginActivity from the increase prompt dialog, reaching the cart fragment's ct through the
 * increase listener and its adapter.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

import com.telvanex.ui.acitivty.login.LoginActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class ShoppingCartIncreaseLoginClickListener implements View.OnClickListener {

    final ShoppingCartIncreaseClickListener owner;

    ShoppingCartIncreaseLoginClickListener(ShoppingCartIncreaseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        IntentTool.startActivity(owner.owner.fragment.ct, LoginActivity.class);
    }
}
