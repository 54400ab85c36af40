/*
 * Opens ShoppingCartActivity from the kitchen detail activity's ct on every click, with no check
 * of isLocationReady or the cart count.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

import com.telvanex.ui.acitivty.home.ShoppingCartActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class KitchenCartOpenListener implements View.OnClickListener {
    final KitchenDetailActivity activity;

    KitchenCartOpenListener(KitchenDetailActivity kitchenDetailActivity) {
        activity = kitchenDetailActivity;
    }

    public void onClick(View view) {
        IntentTool.startActivity(activity.ct, ShoppingCartActivity.class);
    }
}
