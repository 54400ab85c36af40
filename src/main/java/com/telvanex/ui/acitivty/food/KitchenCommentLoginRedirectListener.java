package com.telvanex.ui.acitivty.food;

import android.view.View;

import com.telvanex.ui.acitivty.login.LoginActivity;
import com.gogotown.app.sdk.tool.IntentTool;

/**
 * Login dialog button for KitchenCommentClickListener. It opens LoginActivity through the outer
 * listener's activity context.
 */
class KitchenCommentLoginRedirectListener implements View.OnClickListener {
    final KitchenCommentClickListener outerListener;

    KitchenCommentLoginRedirectListener(KitchenCommentClickListener commentClickListener) {
        this.outerListener = commentClickListener;
    }

    public void onClick(View view) {
        IntentTool.startActivity(this.outerListener.activity.ct, LoginActivity.class);
    }
}
