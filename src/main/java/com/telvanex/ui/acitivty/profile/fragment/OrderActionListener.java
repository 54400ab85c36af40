/*
 * Forwards a tap on an order's control to ActionRouter, using the owning adapter's fragment
 * context and the action carried by the order this listener was built for.
 */
package com.telvanex.ui.acitivty.profile.fragment;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.order.OrderDomain;

class OrderActionListener implements View.OnClickListener {
    private final OrderDomain domain;
    final MyOrderListFragment.OrderAdapter owner;

    OrderActionListener(MyOrderListFragment.OrderAdapter adapter, OrderDomain orderDomain) {
        owner = adapter;
        this.domain = orderDomain;
    }

    @Override
    public void onClick(View view) {
        ActionRouter.route(owner.fragment.ct, domain.action);
    }
}
