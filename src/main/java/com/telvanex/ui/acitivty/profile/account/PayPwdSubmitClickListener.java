package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

/**
 * The first two values are fixed when the listener is built. The third is read from the grid only
 * at click time.
 */
class PayPwdSubmitClickListener implements View.OnClickListener {

    private final String firstValue;
    private final String secondValue;
    final BalanceChangePayPwdActivity activity;

    PayPwdSubmitClickListener(BalanceChangePayPwdActivity balanceChangePayPwdActivity, String str, String str2) {
        activity = balanceChangePayPwdActivity;
        firstValue = str;
        secondValue = str2;
    }

    @Override
    public void onClick(View v) {
        String confirm = activity.passwordView.getPassWord();
        activity.submitNewPassword(firstValue, secondValue, confirm);
    }
}
