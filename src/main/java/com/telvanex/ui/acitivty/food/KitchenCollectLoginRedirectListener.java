/*
 * Links the login prompt back to the kitchen screen. It holds the KitchenCollectClickListener that
 * built it and uses that listener's activity only as the Context for starting LoginActivity
 * through IntentTool. It sends no collect request itself.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

import com.telvanex.ui.acitivty.login.LoginActivity;
import com.gogotown.app.sdk.tool.IntentTool;

/**
 * Login dialog button for KitchenCollectClickListener. It opens LoginActivity through the outer
 * listener's activity context.
 */
class KitchenCollectLoginRedirectListener implements View.OnClickListener {
    final KitchenCollectClickListener outerListener;

    KitchenCollectLoginRedirectListener(KitchenCollectClickListener collectClickListener) {
        this.outerListener = collectClickListener;
    }

    public void onClick(View view) {
        IntentTool.startActivity(this.outerListener.activity.ct, LoginActivity.class);
    }
}
