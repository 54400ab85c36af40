/*
 * Opens whatever the food item's action points to by handing it to ActionRouter with the opinion
 * activity's context; the adapter is held only to reach that activity.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.food.FoodInfoDomain;

class FoodActionClickListener implements View.OnClickListener {
    private final FoodInfoDomain foodInfo;
    final OrderEditOpinionActivity.OrderItemAdapter adapter;

    FoodActionClickListener(OrderEditOpinionActivity.OrderItemAdapter adapter, FoodInfoDomain foodInfo) {
        this.adapter = adapter;
        this.foodInfo = foodInfo;
    }

    @Override
    public void onClick(View view) {
        ActionRouter.route(adapter.orderEditActivity.ct, foodInfo.action);
    }
}
