/*
 * Dialog button listener created by KitchenCartClickListener; on click it starts LoginActivity,
 * using the ct of the activity it reaches through that outer listener.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

import com.telvanex.ui.acitivty.login.LoginActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class KitchenLoginRedirectListener implements View.OnClickListener {
    final KitchenCartClickListener outerListener;

    KitchenLoginRedirectListener(KitchenCartClickListener cartClickListener) {
        this.outerListener = cartClickListener;
    }

    public void onClick(View view) {
        IntentTool.startActivity(outerListener.activity.ct, LoginActivity.class);
    }
}
