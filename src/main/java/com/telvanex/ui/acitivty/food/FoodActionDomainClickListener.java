/*
 * On click, looks up the action whose rel matches ApiPaths.API_FOOD_MATERIAL among the activity's
 * current foodInfo.actions and routes it through ActionRouter with the activity's ct.
 */
package com.telvanex.ui.acitivty.food;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.comm.config.ApiPaths;
import com.gogotown.app.sdk.domain.ActionDomain;

class FoodActionDomainClickListener implements View.OnClickListener {
    final FoodDetailActivity activity;

    FoodActionDomainClickListener(FoodDetailActivity foodDetailActivity) {
        activity = foodDetailActivity;
    }

    public void onClick(View view) {
        // Resolved at click time, so foodInfo must already be loaded.
        ActionDomain action = ApiPaths.findActionByRel(activity.foodInfo.actions, ApiPaths.API_FOOD_MATERIAL);
        ActionRouter.route(activity.ct, action);
    }
}
