/*
 * Reacts to message 13 on BlanceCenterActivity's handler by reading the payment result string in
 * msg.obj and opening either the success page or the order list; other message codes are ignored.
 */
package com.telvanex.ui.acitivty.home;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class BalanceHandler extends Handler {
    final BlanceCenterActivity balanceActivity;

    BalanceHandler(BlanceCenterActivity activity) {
        balanceActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 13:
                String resultInfo = (String) msg.obj;
                if (!TextUtils.isEmpty(resultInfo)) {
                    // Only a result containing resultStatus={9000} counts as success; an empty or
                    // null string, or any other status, leads to the order list.
                    if (resultInfo.contains("resultStatus={9000}")) {
                        balanceActivity.openSuccessPage();
                    } else {
                        balanceActivity.openMyOrders();
                    }
                } else {
                    balanceActivity.openMyOrders();
                }
                break;
        }
    }
}
