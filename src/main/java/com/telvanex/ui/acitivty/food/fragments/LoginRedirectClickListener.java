/*
 * Click handler for the login dialog's button: it starts LoginActivity, using the context it
 * reaches through the add-to-cart listener, its adapter and the fragment.
 */
package com.telvanex.ui.acitivty.food.fragments;

import android.view.View;

import com.telvanex.ui.acitivty.login.LoginActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class LoginRedirectClickListener implements View.OnClickListener {
    final AddToCartClickListener parent;

    LoginRedirectClickListener(AddToCartClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        IntentTool.startActivity(parent.adapter.fragment.ct, LoginActivity.class);
    }
}
