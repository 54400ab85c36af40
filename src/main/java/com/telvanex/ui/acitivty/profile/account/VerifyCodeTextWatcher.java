/*
 * Keeps the find-password submit button enabled only while the code field holds exactly five
 * characters, rechecking after each text change.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class VerifyCodeTextWatcher implements TextWatcher {

    final BalanceFindPayPwdActivity activity;

    VerifyCodeTextWatcher(BalanceFindPayPwdActivity balanceFindPayPwdActivity) {
        activity = balanceFindPayPwdActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole field is read from codeEdit rather than from s. For example, typing the fifth
        // character enables the button, and a sixth disables it again.
        String code = activity.codeEdit.getText().toString();
        if (TextUtils.isEmpty(code) || code.length() != 5) {
            activity.submitButton.setEnabled(false);
        } else {
            activity.submitButton.setEnabled(true);
        }
    }
}
