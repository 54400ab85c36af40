/*
 * Dialog button listener created by FoodCartClickListener; on click it starts LoginActivity, using
 * the ct of the activity it reaches through that outer listener.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

import com.telvanex.ui.acitivty.login.LoginActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class FoodCartLoginRedirectListener implements View.OnClickListener {
    final FoodCartClickListener outerListener;

    FoodCartLoginRedirectListener(FoodCartClickListener cartClickListener) {
        this.outerListener = cartClickListener;
    }

    public void onClick(View view) {
        IntentTool.startActivity(this.outerListener.activity.ct, LoginActivity.class);
    }
}
