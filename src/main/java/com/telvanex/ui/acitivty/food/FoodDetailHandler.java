/*
 * Android Handler that keeps the FoodDetailActivity it was constructed with.
 */
package com.telvanex.ui.acitivty.food;

import android.os.Handler;

class FoodDetailHandler extends Handler {
    FoodDetailHandler(FoodDetailActivity activity) {
        this.activity = activity;
    }
    final FoodDetailActivity activity;
}
