/*
 * Submits the typed verification code only when it is exactly five characters; otherwise it shows
 * an error toast and stops.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.text.TextUtils;
import android.view.View;

class VerifyCodeSubmitListener implements View.OnClickListener {

    final BalanceFindPayPwdActivity activity;

    VerifyCodeSubmitListener(BalanceFindPayPwdActivity balanceFindPayPwdActivity) {
        activity = balanceFindPayPwdActivity;
    }

    @Override
    public void onClick(View view) {
        String code = activity.codeEdit.getText().toString();
        // A four- or six-character code fails here, which is the same length rule
        // VerifyCodeTextWatcher uses for the button.
        if (TextUtils.isEmpty(code) || code.length() != 5) {
            activity.toast("验证码错误");
            return;
        }
        activity.submitVerifyCode(code);
    }
}
