/*
 * Toggles one cart item's selection, then has the fragment recompute its group's selection from
 * the adapter's pos and list.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

import com.telvanex.domain.food.FoodInfoDomain;

class ShoppingCartItemSelectClickListener implements View.OnClickListener {

    final ShoppingCartFragment.FoodListAdapter owner;
    private final FoodInfoDomain domain;

    ShoppingCartItemSelectClickListener(ShoppingCartFragment.FoodListAdapter owner, FoodInfoDomain domain) {
        this.owner = owner;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {

        domain.is_select = !domain.is_select;
        owner.fragment.updateMotherSelection(owner.pos, owner.list);
    }
}
