/*
 * Auto-advance loop for the guide: each message 11 moves the pager one page on and schedules the
 * next in 3 s, until autoScrolling is cleared.
 */
package com.telvanex.ui.acitivty.logo;

import android.os.Handler;
import android.os.Message;

class LogoSwitchHandler extends Handler {
    final LogoSwitchActivity activity;

    LogoSwitchHandler(LogoSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                // With autoScrolling false the message is dropped and nothing is rescheduled,
                // which ends the chain.
                if (activity.autoScrolling) {
                    if (activity.viewPager.getCurrentItem() < LogoSwitchActivity.pageCount) {
                        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
                        activity.handler.sendEmptyMessageDelayed(11, 3000L);
                    } else {
                        activity.handler.removeMessages(11);
                        activity.autoScrolling = false;
                    }

                }
                break;
        }
    }
}
