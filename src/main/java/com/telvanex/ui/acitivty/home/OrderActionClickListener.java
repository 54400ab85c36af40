/*
 * Routes a tap to the chef info action loaded in OrderDetailActivity, through ActionRouter with
 * that activity's context; chefInfo is read at click time, not when the listener is built.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.business.action.ActionRouter;

class OrderActionClickListener implements View.OnClickListener {
    final OrderDetailActivity orderDetailActivity;

    OrderActionClickListener(OrderDetailActivity activity) {
        orderDetailActivity = activity;
    }

    @Override
    public void onClick(View view) {
        ActionRouter.route(orderDetailActivity.ct, orderDetailActivity.chefInfo.action);
    }
}
