/*
 * Enables the change-password submit button only when the grid reports a finished entry of exactly
 * six characters, and disables it otherwise.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.text.TextUtils;

import com.telvanex.ui.widgets.com.gridpasswordview.GridPasswordView;

class ChangePayPwdInputWatcher implements GridPasswordView.OnPasswordChangedListener {

    final BalanceChangePayPwdActivity activity;

    ChangePayPwdInputWatcher(BalanceChangePayPwdActivity balanceChangePayPwdActivity) {
        activity = balanceChangePayPwdActivity;
    }

    @Override
    public void onTextChanged(String password) {

    }

    @Override
    public void onInputFinish(String password) {
        // This check runs only when input finishes; onTextChanged is empty, so this listener does
        // not touch the button while digits are being edited.
        if (TextUtils.isEmpty(password) || password.length() != 6) {
            activity.submitButton.setEnabled(false);
        } else {
            activity.submitButton.setEnabled(true);
        }
    }
}
