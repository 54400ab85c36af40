package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

class ChangePayPwdResetListener implements View.OnClickListener {

    final BalanceChangePayPwdActivity activity;

    ChangePayPwdResetListener(BalanceChangePayPwdActivity balanceChangePayPwdActivity) {
        activity = balanceChangePayPwdActivity;
    }

    @Override
    public void onClick(View v) {
        // Re-enters the step that is already current instead of moving to another one.
        activity.goToStep(activity.currentStep);
    }
}
