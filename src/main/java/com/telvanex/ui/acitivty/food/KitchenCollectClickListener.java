/*
 * Click handler for the kitchen's collect control. It works through KitchenDetailActivity's ct and
 * requestCollect. It passes itself to KitchenCollectLoginRedirectListener, so the dialog button
 * can reach the same activity.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

import com.telvanex.comm.config.AppState;
import com.telvanex.ui.dialog.DialogFactory;

class KitchenCollectClickListener implements View.OnClickListener {
    final KitchenDetailActivity activity;

    KitchenCollectClickListener(KitchenDetailActivity kitchenDetailActivity) {
        activity = kitchenDetailActivity;
    }

    /**
     * Calls requestCollect when isLocationReady is set. Otherwise it shows a prompt whose button
     * opens the login screen.
     */
    public void onClick(View view) {
        if (AppState.isLocationReady) {
            activity.requestCollect();
        } else {
            // The dialog's second text is empty. The listener is given this object rather than the
            // activity.
            DialogFactory.createNoTitleButtonDialog(activity.ct, "请先登录", "", new KitchenCollectLoginRedirectListener(this));
        }
    }
}
