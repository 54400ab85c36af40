package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

/**
 * The old and new passwords are fixed when the listener is built. The confirmation is read from
 * the grid only at click time.
 */
class PayPwdSubmitClickListener implements View.OnClickListener {

    private final String oldPassword;
    private final String newPassword;
    final BalanceChangePayPwdActivity activity;

    PayPwdSubmitClickListener(BalanceChangePayPwdActivity balanceChangePayPwdActivity, String oldPwd, String pwd) {
        activity = balanceChangePayPwdActivity;
        oldPassword = oldPwd;
        newPassword = pwd;
    }

    @Override
    public void onClick(View v) {
        String confirm = activity.passwordView.getPassWord();
        activity.submitNewPassword(oldPassword, newPassword, confirm);
    }
}
