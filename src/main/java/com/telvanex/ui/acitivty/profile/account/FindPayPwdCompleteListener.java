package com.telvanex.ui.acitivty.profile.account;

import android.text.TextUtils;

import com.telvanex.ui.widgets.com.gridpasswordview.GridPasswordView;

class FindPayPwdCompleteListener implements GridPasswordView.a {

    final BalanceFindPayPwdActivity activity;

    FindPayPwdCompleteListener(BalanceFindPayPwdActivity balanceFindPayPwdActivity) {
        activity = balanceFindPayPwdActivity;
    }

    @Override
    public void U(String password) {

    }

    @Override
    public void V(String password) {
        // Only a full six-character entry moves to the confirm step. Partial or empty input is
        // ignored.
        if (!TextUtils.isEmpty(password) && password.length() == 6) {
            activity.showConfirmStep(password);
        }
    }
}
