/*
 * On tap, opens a call dialog on OrderDetailActivity's context that shows the given address's
 * mobile number; confirming is left to CallChefConfirmListener, which receives this listener and
 * the same address.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.domain.food.GetAddressDomain;
import com.telvanex.ui.dialog.DialogFactory;

class CallChefClickListener implements View.OnClickListener {
    private final GetAddressDomain addressDomain;
    final OrderDetailActivity orderDetailActivity;

    CallChefClickListener(OrderDetailActivity activity, GetAddressDomain address) {
        orderDetailActivity = activity;
        addressDomain = address;
    }

    @Override
    public void onClick(View view) {
        DialogFactory.createCallDialog(orderDetailActivity.ct, "\u62E8\u6253\u53A8\u5E08\u7535\u8BDD", addressDomain.mobile, new CallChefConfirmListener(this, addressDomain));
    }
}
