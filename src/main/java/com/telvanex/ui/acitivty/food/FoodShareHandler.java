/*
 * Turns share result messages into toasts on the food detail activity: a what of -1 means
 * cancelled, 0 failed and 1 succeeded.
 */
package com.telvanex.ui.acitivty.food;

import android.os.Handler;
import android.os.Message;

class FoodShareHandler extends Handler {
    final FoodDetailActivity activity;

    FoodShareHandler(FoodDetailActivity foodDetailActivity) {
        activity = foodDetailActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case -1:
                activity.toast("分享取消");
                return;
            case 0:
                activity.toast("分享失败");
                return;
            case 1:
                activity.toast("分享成功");
                return;
            // Any other what value is dropped without feedback.
            default:
                return;
        }
    }
}
