/*
 * Second step of order cancellation, run when the confirm dialog is accepted: it shows the
 * activity's progress dialog, then sends a GET to the order's cancel action link, with the
 * activity as callback and request code 13.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.business.http.HttpApi;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;

class CancelOrderConfirmListener implements View.OnClickListener {
    final CancelOrderClickListener cancelListener;

    CancelOrderConfirmListener(CancelOrderClickListener listener) {
        cancelListener = listener;
    }

    @Override
    public void onClick(View view) {
        cancelListener.orderDetailActivity.showDialog();
        HttpApi.get(HttpResultBaseUploadDomain.class, cancelListener.orderDetailActivity.order.cancel_action.href, cancelListener.orderDetailActivity, 13);
    }
}
