/*
 * Updates the order countdown. Each message carries an elapsed amount in what, which is subtracted
 * from the order's timeLeft to get what remains. At zero or below, the order reloads, the order
 * list is flagged for refresh, and the ticker thread stops.
 */
package com.telvanex.ui.acitivty.home;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.TimeFormatter;

class OrderCountdownHandler extends Handler {
    final OrderDetailActivity activity;

    OrderCountdownHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String timeLeft = "";
        if (activity.order != null) {
            timeLeft = activity.order.timeLeft;
        }
        if (!TextUtils.isEmpty(timeLeft)) {
            // Example: a timeLeft of "120" and a what of 30 give 90, while a what of 130 gives -10
            // and takes the branch below. A non-numeric timeLeft makes parseInt throw
            // NumberFormatException.
            activity.countdownDeadline = Integer
                    .parseInt(timeLeft) - msg.what;
            if (activity.countdownDeadline <= 0) {
                activity.reload();
                AppState.refreshOrderList = true;
                if (activity.countdownThread != null
                        && activity.countdownThread.isAlive()) {
                    activity.countdownThread.stopTicker();
                }
                // Cleared even when the thread had already ended.
                activity.countdownThread = null;
            }
            activity.countdownTime.setText(TimeFormatter.formatDuration(activity.countdownDeadline));
        }
    }
}
