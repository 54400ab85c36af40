package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

/**
 * The verification code is fixed when the listener is built. The password is read from the grid at
 * click time.
 */
class FindPayPwdConfirmListener implements View.OnClickListener {

    private final String code;
    final BalanceFindPayPwdActivity activity;

    FindPayPwdConfirmListener(BalanceFindPayPwdActivity balanceFindPayPwdActivity, String verify) {
        activity = balanceFindPayPwdActivity;
        code = verify;
    }

    @Override
    public void onClick(View v) {
        String pwd = activity.passwordView.getPassWord();
        activity.submitNewPwd(code, pwd);
    }
}
