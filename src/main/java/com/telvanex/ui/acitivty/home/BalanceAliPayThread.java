/*
 * Runs the Alipay call on its own thread and reports the result to BlanceCenterActivity through
 * mHandler. activity.payStringResult must already hold an answer before start() is called.
 */
package com.telvanex.ui.acitivty.home;

import android.os.Message;
import android.text.TextUtils;

import com.gogotown.app.sdk.business.pay.PayTool;

/**
 * 支付宝支付
 */
class BalanceAliPayThread extends Thread {

    final BlanceCenterActivity activity;

    BalanceAliPayThread(BlanceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Requires payStringResult.data to be non-null.
        String payString = activity.payStringResult.data.pay_string;
        // A null or empty pay_string skips the pay call, so no message 13 is sent.
        if (!TextUtils.isEmpty(payString)) {
            System.err.print("支付宝" + payString);
            // mHandler is also given to aliPay. The returned string goes back as message 13, with
            // the string in obj.
            String ap = PayTool.getInstance().aliPay(payString, activity, activity.mHandler);
            Message msg = new Message();
            msg.what = 13;
            msg.obj = ap;
            activity.mHandler.sendMessage(msg);
        } else {
            activity.toast("支付失败");
        }
    }
}
