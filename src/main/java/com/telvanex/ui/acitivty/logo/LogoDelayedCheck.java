/*
 * Runnable that LogoActivity posts on a Handler to rerun the launch check once, then drop itself
 * from that handler.
 */
package com.telvanex.ui.acitivty.logo;

import android.os.Handler;

class LogoDelayedCheck implements Runnable {
    final LogoActivity activity;
    private final Handler handler;

    LogoDelayedCheck(LogoActivity activity,Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.proceedOnLaunch();
        // Removes any other pending posts of this same runnable.
        handler.removeCallbacks(this);
    }
}
