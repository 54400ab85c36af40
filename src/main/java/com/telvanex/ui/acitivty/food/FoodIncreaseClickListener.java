/*
 * Raises the selected food's book_no by one and uploads the cart, after a series of checks that
 * each end in a login dialog or a toast.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

import com.telvanex.comm.config.AppState;
import com.telvanex.ui.dialog.DialogFactory;

class FoodIncreaseClickListener implements View.OnClickListener {
    final FoodDetailActivity activity;

    FoodIncreaseClickListener(FoodDetailActivity foodDetailActivity) {
        activity = foodDetailActivity;
    }

    public void onClick(View view) {
        if (!AppState.isLocationReady) {
            DialogFactory.createNoTitleButtonDialog(activity.ct, "请先登录", "登录", new FoodIncreaseLoginRedirectListener(this));
        } else if (activity.selectedFood == null) {
            activity.toast("餐食份数不足");
        } else if (activity.selectedFood.id > 0 && activity.selectedFood.remain <= 0) {
            activity.toast("今日售罄");
        } else if (activity.selectedFood.id >= 0 || activity.selectedFood.remain > 0) {
            // Caps book_no at remain: with remain 3, a book_no of 3 is refused, while 2 becomes 3.
            if (activity.selectedFood.book_no >= activity.selectedFood.remain) {
                activity.toast("餐食份数不足");
                return;
            }
            activity.pendingFood = activity.selectedFood;
            activity.pendingBookNo = activity.selectedFood.book_no;
            activity.selectedFood.book_no++;
            // Only the increase path sets pendingCartAnim before the upload.
            activity.pendingCartAnim = true;
            activity.uploadCart();
        } else {
            activity.toast("明日售罄");
        }
    }
}
