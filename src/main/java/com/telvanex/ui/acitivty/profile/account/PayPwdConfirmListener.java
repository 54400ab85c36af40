/*
 * Reads the old payment password from the grid and passes it to the activity for verification. If
 * it is not six characters, a toast is shown instead.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.text.TextUtils;
import android.view.View;

class PayPwdConfirmListener implements View.OnClickListener {

    final BalanceChangePayPwdActivity activity;

    PayPwdConfirmListener(BalanceChangePayPwdActivity balanceChangePayPwdActivity) {
        activity = balanceChangePayPwdActivity;
    }

    @Override
    public void onClick(View v) {
        String oldPassword = activity.passwordView.getPassWord();
        if (TextUtils.isEmpty(oldPassword) || oldPassword.length() != 6) {
            activity.toast("请输入6位支付密码");
            // Returning here keeps verifyOldPassword from running on empty or wrong-length input.
            return;
        }
        activity.verifyOldPassword(oldPassword);
    }
}
