/*
 * Runs on every scroll change of the food detail view tree and reads the add button's on-screen x
 * and y into a new two-element array.
 */
package com.telvanex.ui.acitivty.food;

import android.view.ViewTreeObserver;

class FoodScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final FoodDetailActivity activity;

    FoodScrollListener(FoodDetailActivity foodDetailActivity) {
        activity = foodDetailActivity;
    }

    public void onScrollChanged() {
        int[] location = new int[2];
        activity.addButton.getLocationOnScreen(location);
    }
}
