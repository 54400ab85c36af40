/*
 * Pauses guide auto-advance while a finger is on the pager: down and move cancel the pending
 * message, and up reschedules it in 3 s only while autoScrolling is still true.
 */
package com.telvanex.ui.acitivty.logo;

import android.view.MotionEvent;
import android.view.View;

class LogoSwitchTouchListener implements View.OnTouchListener {
    final LogoSwitchActivity activity;

    LogoSwitchTouchListener(LogoSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.handler.removeMessages(11);
                break;
            case MotionEvent.ACTION_UP:
                if (activity.autoScrolling) {
                    activity.handler.sendEmptyMessageDelayed(11, 3000L);
                } else {
                    activity.handler.removeMessages(11);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                activity.handler.removeMessages(11);
                break;
        }

        // Returning false leaves the event to the pager, so swiping still works.
        return false;
    }
}
