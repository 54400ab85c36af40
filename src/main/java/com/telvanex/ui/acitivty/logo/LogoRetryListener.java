/*
 * Retry click for the error view: clears errorShown, swaps the error view back to the logo, and
 * reruns init, which resends the launch request.
 */
package com.telvanex.ui.acitivty.logo;

import android.view.View;

class LogoRetryListener implements View.OnClickListener {
    final LogoActivity activity;

    LogoRetryListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.errorShown = false;
        activity.networkErrorView.setVisibility(View.GONE);
        activity.logoView.setVisibility(View.VISIBLE);
        activity.init();
    }
}
