/*
 * Raises a cart item's count by one and sends it to the fragment's upload step. It checks
 * AppState.isLocationReady first, and after that the count left in stock.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

import com.telvanex.comm.config.AppState;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.ui.dialog.DialogFactory;

class ShoppingCartIncreaseClickListener implements View.OnClickListener {

    final ShoppingCartFragment.FoodListAdapter owner;
    private final FoodInfoDomain domain;

    ShoppingCartIncreaseClickListener(ShoppingCartFragment.FoodListAdapter owner, FoodInfoDomain domain) {
        this.owner = owner;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {

        // When the flag is false, a dialog is shown and its login listener gets this instance.
        if (!AppState.isLocationReady) { // 未登录

            DialogFactory.createNoTitleButtonDialog(owner.fragment.ct, "请先登录", "", new ShoppingCartIncreaseLoginClickListener(this));
        } else { // 登录

            // For example, with remain 3, book_no 2 becomes 3 and is uploaded, but book_no 3 only
            // shows a toast. As with decrease, the change goes to the copyFood result held in
            // pendingFood.
            if (domain.book_no >= domain.remain) {

                owner.fragment.showToast("餐食份数不足");
            } else {

                owner.fragment.pendingFood = owner.fragment.copyFood(domain);
                owner.fragment.pendingFood.book_no++;
                owner.fragment.uploadFoodCount(owner.fragment.pendingFood);
            }
        }
    }
}
