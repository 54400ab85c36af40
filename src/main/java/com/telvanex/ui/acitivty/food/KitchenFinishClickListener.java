/*
 * Closes the kitchen detail screen by calling finish on its activity whenever the bound view is
 * clicked.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

class KitchenFinishClickListener implements View.OnClickListener {
    final KitchenDetailActivity activity;

    KitchenFinishClickListener(KitchenDetailActivity kitchenDetailActivity) {
        activity = kitchenDetailActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
