/*
 * Holds BalanceFindPayPwdActivity and calls sendVerifyCode once per tap; nothing here disables the
 * view, so repeated taps make repeated calls.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

/**
 * Any click asks the activity to send a verification code. No input is checked here.
 */
class FindPayPwdGetCodeListener implements View.OnClickListener {

    final BalanceFindPayPwdActivity activity;

    FindPayPwdGetCodeListener(BalanceFindPayPwdActivity balanceFindPayPwdActivity) {
        activity = balanceFindPayPwdActivity;
    }

    @Override
    public void onClick(View view) {
        activity.sendVerifyCode();
    }
}
