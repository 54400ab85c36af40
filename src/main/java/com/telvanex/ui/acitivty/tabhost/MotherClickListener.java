/*
 * Click handler for one entry in the search activity's mother adapter: each click passes that
 * entry's action, with the owning activity's ct, to ActionRouter.route.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.order.MotherDomain;

/**
 * 点击大妈，执行大妈的action
 *
 */
class MotherClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so each listener only ever routes its own entry's action.
     */
    private final MotherDomain domain;
    final SearchActivity.MotherAdapter        owner;

    MotherClickListener(SearchActivity.MotherAdapter owner, MotherDomain domain) {
        this.owner = owner;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {
        ActionRouter.route(owner.activity.ct, domain.action);
    }
}
