package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

/**
 * The first password entry is fixed when the listener is built. The confirmation is read from the
 * grid at click time.
 */
class FindPayPwdConfirmListener implements View.OnClickListener {

    private final String firstPwd;
    final BalanceFindPayPwdActivity activity;

    FindPayPwdConfirmListener(BalanceFindPayPwdActivity balanceFindPayPwdActivity, String firstPwdEntry) {
        activity = balanceFindPayPwdActivity;
        firstPwd = firstPwdEntry;
    }

    @Override
    public void onClick(View v) {
        String pwd = activity.passwordView.getPassWord();
        activity.submitNewPwd(firstPwd, pwd);
    }
}
