/*
 * Back-button handler for BalanceChangePayPwdActivity: it reads currentStep at click time and
 * hands it to goToStep, keeping no step state of its own.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

class ChangePayPwdBackListener implements View.OnClickListener {

    final BalanceChangePayPwdActivity activity;

    ChangePayPwdBackListener(BalanceChangePayPwdActivity balanceChangePayPwdActivity) {
        activity = balanceChangePayPwdActivity;
    }

    @Override
    public void onClick(View v) {
        // Like the system back key: goToStep with the current step shows the step before it, or
        // closes the page on the first step.
        activity.goToStep(activity.currentStep);
    }
}
