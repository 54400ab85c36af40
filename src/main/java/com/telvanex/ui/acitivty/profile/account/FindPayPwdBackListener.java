/*
 * Back-button handler for BalanceFindPayPwdActivity; it passes the step field, read at click time,
 * to switchStep and holds nothing but the activity reference.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

class FindPayPwdBackListener implements View.OnClickListener {

    final BalanceFindPayPwdActivity activity;

    FindPayPwdBackListener(BalanceFindPayPwdActivity balanceFindPayPwdActivity) {
        activity = balanceFindPayPwdActivity;
    }

    @Override
    public void onClick(View view) {
        // Like the system back key: step holds the screen one step back, and switchStep shows it.
        activity.switchStep(activity.step);
    }
}
