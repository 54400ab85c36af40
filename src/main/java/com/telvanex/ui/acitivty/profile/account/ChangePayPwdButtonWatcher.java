package com.telvanex.ui.acitivty.profile.account;

import android.text.TextUtils;

import com.telvanex.ui.widgets.com.gridpasswordview.GridPasswordView;

/**
 * Uses the same six-character rule as ChangePayPwdInputWatcher. Any other length, including empty,
 * disables the submit button.
 */
class ChangePayPwdButtonWatcher implements GridPasswordView.OnPasswordChangedListener {

    final BalanceChangePayPwdActivity activity;

    ChangePayPwdButtonWatcher(BalanceChangePayPwdActivity balanceChangePayPwdActivity) {
        this.activity = balanceChangePayPwdActivity;
    }

    @Override
    public void onTextChanged(String password) {

    }

    @Override
    public void onInputFinish(String password) {
        if (TextUtils.isEmpty(password) || password.length() != 6) {
            activity.submitButton.setEnabled(false);
        } else {
            activity.submitButton.setEnabled(true);
        }
    }
}
