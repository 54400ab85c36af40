package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

/**
 * Any click asks the activity to send a verification code. No input is checked here.
 */
class NextStepListener implements View.OnClickListener {

    final BalanceFindPayPwdActivity activity;

    NextStepListener(BalanceFindPayPwdActivity balanceFindPayPwdActivity) {
        activity = balanceFindPayPwdActivity;
    }

    @Override
    public void onClick(View view) {
        activity.sendVerifyCode();
    }
}
