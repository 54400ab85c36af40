/*
 * Routes a tap on a cart food row to ActionRouter with the food's action, but only while the
 * adapter is not in edit mode.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.food.FoodInfoDomain;

class ShoppingCartFoodActionClickListener implements View.OnClickListener {

    final ShoppingCartFragment.FoodListAdapter owner;
    private final FoodInfoDomain domain;

    ShoppingCartFoodActionClickListener(ShoppingCartFragment.FoodListAdapter owner, FoodInfoDomain domain) {
        this.owner = owner;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {

        // In edit mode the tap is ignored, so the row's own edit controls can be used without
        // leaving the screen.
        if (!owner.editMode) {

            ActionRouter.route(owner.fragment.getActivity(), domain.action);
        }
    }
}
