/*
 * Same routing as the opinion screen's food listener, but for rows of OrderDetailActivity's food
 * list: a tap hands the food item's action and that activity's context to ActionRouter.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.food.FoodInfoDomain;

class FoodInfoActionClickListener implements View.OnClickListener {
    private final FoodInfoDomain foodInfo;
    final OrderDetailActivity.FoodAdapter adapter;

    FoodInfoActionClickListener(OrderDetailActivity.FoodAdapter adapter, FoodInfoDomain foodInfo) {
        this.adapter = adapter;
        this.foodInfo = foodInfo;
    }

    @Override
    public void onClick(View view) {
        ActionRouter.route(adapter.orderDetailActivity.ct, foodInfo.action);
    }
}
