/*
 * Click handler for a food item's image area: on click it hands the item's action to ActionRouter,
 * along with the context it reaches through the adapter's enclosing fragment.
 */
package com.telvanex.ui.acitivty.food.fragments;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.food.FoodInfoDomain;

class ActionClickListener implements View.OnClickListener {
    final FoodKitchenFragment.FoodKitchenAdapter adapter;
    private final FoodInfoDomain domain;

    ActionClickListener(FoodKitchenFragment.FoodKitchenAdapter adapter, FoodInfoDomain domain) {
        this.adapter = adapter;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {
        ActionRouter.route(adapter.fragment.ct, domain.action);
    }
}
