/*
 * Click handler for one food row in the search adapter: each click passes that item's action, with
 * the owning activity's ct, to ActionRouter.route.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.food.FoodInfoDomain;

/**
 * 点击菜品，执行菜品的action
 *
 */
class FoodInfoClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so each listener only ever routes its own item's action.
     */
    private final FoodInfoDomain domain;
    final SearchActivity.FoodAdapter            owner;

    FoodInfoClickListener(SearchActivity.FoodAdapter owner, FoodInfoDomain domain) {
        this.owner = owner;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {
        ActionRouter.route(owner.activity.ct, domain.action);
    }
}
