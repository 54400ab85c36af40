/*
 * Click handler that passes the action carried by a MotherDomain to ActionRouter, using the food
 * detail activity's ct as the routing context.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.order.MotherDomain;

class FoodActionClickListener implements View.OnClickListener {
    final FoodDetailActivity activity;
    /**
     * Fixed at construction; its action field is read only when the click happens.
     */
    private final MotherDomain motherDomain;

    FoodActionClickListener(FoodDetailActivity foodDetailActivity, MotherDomain motherDomain) {
        activity = foodDetailActivity;
        this.motherDomain = motherDomain;
    }

    public void onClick(View view) {
        ActionRouter.route(activity.ct, motherDomain.action);
    }
}
