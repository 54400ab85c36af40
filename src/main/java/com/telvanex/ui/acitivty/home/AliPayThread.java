/*
 * Runs the payment call on its own thread: it passes the pay string from the server's pay result,
 * the activity and its handler to PayTool, then posts whatever string the call returns to
 * OrderDetailActivity's handler as message 11.
 */
package com.telvanex.ui.acitivty.home;

import android.os.Message;

import com.telvanex.domain.http.service.order.HttpResultOrderPayStringDomain;
import com.gogotown.app.sdk.business.pay.PayTool;

class AliPayThread extends Thread {
    final OrderDetailActivity orderDetailActivity;
    private final HttpResultOrderPayStringDomain payResult;

    AliPayThread(OrderDetailActivity activity, HttpResultOrderPayStringDomain payResult) {
        orderDetailActivity = activity;
        this.payResult = payResult;
    }

    @Override
    public void run() {
        String info = payResult.data.pay_string;
        String resultString = PayTool.getInstance().aliPay(info, orderDetailActivity, orderDetailActivity.mHandler);

        // The result goes through the handler, so the activity handles it on the handler's thread,
        // not on this one.
        Message msg = new Message();
        msg.what = 11;
        msg.obj = resultString;
        orderDetailActivity.mHandler.sendMessage(msg);
    }

}
