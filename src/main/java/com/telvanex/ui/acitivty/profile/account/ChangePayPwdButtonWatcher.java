package com.telvanex.ui.acitivty.profile.account;

import android.text.TextUtils;

import com.telvanex.ui.widgets.com.gridpasswordview.GridPasswordView;

/**
 * Uses the same six-character rule as ChangePayPwdInputWatcher. Any other length, including empty,
 * disables the submit button.
 */
class ChangePayPwdButtonWatcher implements GridPasswordView.a {

    final BalanceChangePayPwdActivity activity;

    ChangePayPwdButtonWatcher(BalanceChangePayPwdActivity balanceChangePayPwdActivity) {
        this.activity = balanceChangePayPwdActivity;
    }

    @Override
    public void U(String password) {

    }

    @Override
    public void V(String password) {
        if (TextUtils.isEmpty(password) || password.length() != 6) {
            activity.submitButton.setEnabled(false);
        } else {
            activity.submitButton.setEnabled(true);
        }
    }
}
