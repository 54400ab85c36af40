/*
 * Turns a payment result that arrives as a message into the recharge screen's success path or its
 * failure view.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class PayResultHandler extends Handler {

    /**
     * This is the status code searched for inside the result text.
     */
    private final int sPaySuccessFlag = 9000;
    final BalanceRechargeActivity activity;

    PayResultHandler(BalanceRechargeActivity balanceRechargeActivity) {
        activity = balanceRechargeActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Only message code 13 is handled; any other code leaves the screen untouched.
        switch (message.what) {
            case 13:
                String payResult = (String) message.obj;
                // For code 13, obj must be a String. Success needs the exact text
                // "resultStatus={9000}" inside it, and a null, empty or any other result shows the
                // failure view.
                if (!TextUtils.isEmpty(payResult) && payResult.contains("resultStatus={" + sPaySuccessFlag + "}")) {
                    activity.onRechargeSuccess();
                } else {
                    activity.showFailureView();
                }
                break;
        }
    }
}
