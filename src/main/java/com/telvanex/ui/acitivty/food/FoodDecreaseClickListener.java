/*
 * Lowers the selected food's book_no by one and sends the change with uploadCart, refusing with a
 * toast when no food is selected or the count is already 1 or less.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

class FoodDecreaseClickListener implements View.OnClickListener {
    final FoodDetailActivity activity;

    FoodDecreaseClickListener(FoodDetailActivity foodDetailActivity) {
        activity = foodDetailActivity;
    }

    public void onClick(View view) {
        if (activity.selectedFood == null) {
            activity.toast("餐食不能在减少了");
        } else if (activity.selectedFood.book_no <= 1) {
            activity.toast("餐食不能在减少了");
        } else {
            // Records the food and its count before the change, e.g. book_no 3 leaves
            // pendingBookNo 3 and book_no 2.
            activity.pendingFood = activity.selectedFood;
            activity.pendingBookNo = activity.selectedFood.book_no;
            activity.selectedFood.book_no--;
            activity.uploadCart();
        }
    }
}
