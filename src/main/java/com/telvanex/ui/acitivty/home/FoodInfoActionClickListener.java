package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.food.FoodInfoDomain;

/**
 * Tap on a dish row in order detail. Routes that dish's own action using the activity context
 * reached through the adapter.
 */
class FoodInfoActionClickListener implements View.OnClickListener {
    private final FoodInfoDomain foodInfo;
    final OrderDetailActivity.FoodAdapter detailHolder;

    FoodInfoActionClickListener(OrderDetailActivity.FoodAdapter foodinfoadapter, FoodInfoDomain foodinfodomain) {
        detailHolder = foodinfoadapter;
        foodInfo = foodinfodomain;
    }

    @Override
    public void onClick(View view) {
        ActionRouter.route(detailHolder.orderDetailActivity.ct, foodInfo.action);
    }
}
