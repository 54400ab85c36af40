/*
 * Lowers a cart item's count by one and sends the new count to the fragment's upload step,
 * refusing to go below one.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

import com.telvanex.domain.food.FoodInfoDomain;

class ShoppingCartDecreaseClickListener implements View.OnClickListener {

    final ShoppingCartFragment.FoodListAdapter owner;
    private final FoodInfoDomain domain;

    ShoppingCartDecreaseClickListener(ShoppingCartFragment.FoodListAdapter owner, FoodInfoDomain domain) {
        this.owner = owner;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {

        // For example, book_no 2 gives 1, which is uploaded, while book_no 1 only shows a toast.
        // The decrement is applied to the copyFood result kept in pendingFood, not to domain.
        if (domain.book_no > 1) {

            owner.fragment.pendingFood = owner.fragment.copyFood(domain);
            owner.fragment.pendingFood.book_no--;
            owner.fragment.uploadFoodCount(owner.fragment.pendingFood);
        } else {

            owner.fragment.showToast("餐食不能再减少了");
        }
    }
}
