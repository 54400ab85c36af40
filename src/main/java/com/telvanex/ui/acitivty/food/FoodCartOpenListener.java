/*
 * Opens ShoppingCartActivity from the food detail activity's ct on every click, with no check of
 * isLocationReady or the cart count.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

import com.telvanex.ui.acitivty.home.ShoppingCartActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class FoodCartOpenListener implements View.OnClickListener {
    final FoodDetailActivity activity;

    FoodCartOpenListener(FoodDetailActivity foodDetailActivity) {
        activity = foodDetailActivity;
    }

    public void onClick(View view) {
        IntentTool.startActivity(activity.ct, ShoppingCartActivity.class);
    }
}
