/*
 * Sends a tap on one group row of HotFoodFragment's adapter to ActionRouter with that
 * MotherDomain's action, reaching the context through the adapter's fragment field.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.order.MotherDomain;

class HotFoodMotherActionClickListener implements View.OnClickListener {

    final HotFoodFragment.HotFoodAdapter owner;
    private final MotherDomain domain;

    HotFoodMotherActionClickListener(HotFoodFragment.HotFoodAdapter owner, MotherDomain domain) {
        this.owner = owner;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {

        ActionRouter.route(owner.fragment.ct, domain.action);
    }
}
