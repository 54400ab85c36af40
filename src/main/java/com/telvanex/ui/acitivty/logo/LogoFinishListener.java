/*
 * Click listener that closes the splash; set on the logo when no follow-up request could be sent.
 */
package com.telvanex.ui.acitivty.logo;

import android.view.View;

class LogoFinishListener implements View.OnClickListener {
    final LogoActivity activity;

    LogoFinishListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
