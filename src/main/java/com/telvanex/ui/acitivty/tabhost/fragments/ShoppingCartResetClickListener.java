/*
 * Sets a cart item's count to zero by uploading a copyFood result with book_no 0, kept in
 * pendingFood. There is no stock or minimum check here, unlike increase and decrease.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

import com.telvanex.domain.food.FoodInfoDomain;

class ShoppingCartResetClickListener implements View.OnClickListener {

    final ShoppingCartFragment.FoodListAdapter owner;
    private final FoodInfoDomain domain;

    ShoppingCartResetClickListener(ShoppingCartFragment.FoodListAdapter owner, FoodInfoDomain domain) {
        this.owner = owner;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {

        owner.fragment.pendingFood = owner.fragment.copyFood(domain);
        owner.fragment.pendingFood.book_no = 0;
        owner.fragment.uploadFoodCount(owner.fragment.pendingFood);
    }
}
