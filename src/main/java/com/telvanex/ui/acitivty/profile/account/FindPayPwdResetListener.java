package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

class FindPayPwdResetListener implements View.OnClickListener {

    final BalanceFindPayPwdActivity activity;

    FindPayPwdResetListener(BalanceFindPayPwdActivity balanceFindPayPwdActivity) {
        activity = balanceFindPayPwdActivity;
    }

    @Override
    public void onClick(View view) {
        // Re-enters the current step rather than advancing, by passing step back to switchStep.
        activity.switchStep(activity.step);
    }
}
