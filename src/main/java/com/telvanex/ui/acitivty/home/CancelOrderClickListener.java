/*
 * First step of cancelling an order: a tap only shows a cancelable confirm dialog, and the request
 * itself is left to CancelOrderConfirmListener, which reaches the activity through this listener's
 * field.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.ui.dialog.DialogFactory;

class CancelOrderClickListener implements View.OnClickListener {
    final OrderDetailActivity orderDetailActivity;

    CancelOrderClickListener(OrderDetailActivity activity) {
        orderDetailActivity = activity;
    }

    @Override
    public void onClick(View view) {
        DialogFactory.createCancelableBlueInfoDialog(orderDetailActivity.ct, null, "\u786E\u5B9A\u53D6\u6D88\u8BA2\u5355\u5417?", null, new CancelOrderConfirmListener(this), true);
    }
}
