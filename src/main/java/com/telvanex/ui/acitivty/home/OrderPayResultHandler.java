/*
 * Turns a payment result string delivered in a message into the activity's success or failure
 * callback.
 */
package com.telvanex.ui.acitivty.home;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 支付宝支付返回结果
 */
class OrderPayResultHandler extends Handler {
    final OrderDetailActivity activity;

    OrderPayResultHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 11 is handled; any other message is ignored.
        switch (msg.what) {
            case 11:
                String payResult = (String) msg.obj;
                // An empty or null result, or one without the resultStatus={9000} marker, counts
                // as a failure.
                if (!TextUtils.isEmpty(payResult)
                        && payResult.contains("resultStatus={9000}")) {
                    activity.onPaySuccess();
                } else {
                    activity.onPayFail();
                }
        }
    }
}
