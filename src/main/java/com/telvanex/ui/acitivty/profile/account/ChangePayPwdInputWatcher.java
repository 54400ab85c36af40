package com.telvanex.ui.acitivty.profile.account;

import android.text.TextUtils;

import com.telvanex.ui.widgets.com.gridpasswordview.GridPasswordView;

/**
 * Keeps the submit button enabled only while the grid holds exactly six characters, the same
 * length the confirm click requires.
 */
class ChangePayPwdInputWatcher implements GridPasswordView.a {

    final BalanceChangePayPwdActivity activity;

    ChangePayPwdInputWatcher(BalanceChangePayPwdActivity balanceChangePayPwdActivity) {
        activity = balanceChangePayPwdActivity;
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
