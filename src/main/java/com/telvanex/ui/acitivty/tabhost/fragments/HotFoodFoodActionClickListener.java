/*
 * Sends a tap on one food row of HotFoodFragment's adapter to ActionRouter with that food's
 * action, using the fragment's ct as context; each row gets its own instance.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.food.FoodInfoDomain;

class HotFoodFoodActionClickListener implements View.OnClickListener {

    final HotFoodFragment.HotFoodAdapter owner;
    private final FoodInfoDomain domain;

    HotFoodFoodActionClickListener(HotFoodFragment.HotFoodAdapter owner, FoodInfoDomain domain) {
        this.owner = owner;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {

        // domain.action is read at click time, not when the listener is built, so any later change
        // to that field is what gets routed.
        ActionRouter.route(owner.fragment.ct, domain.action);
    }
}
