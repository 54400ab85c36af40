package com.telvanex.ui.acitivty.home;

import android.text.TextUtils;

import com.telvanex.ui.widgets.com.gridpasswordview.GridPasswordView;

/**
 * Keeps payButton in step with the typed input.
 */
class PasswordInputWatcher implements GridPasswordView.OnPasswordChangedListener {
    final PayPasswordActivity payPasswordActivity;

    PasswordInputWatcher(PayPasswordActivity payPasswordActivity) {
        this.payPasswordActivity = payPasswordActivity;
    }

    /**
     * Input reported through onTextChanged leaves the button state unchanged.
     */
    @Override
    public void onTextChanged(String password) {
    }

    @Override
    public void onInputFinish(String password) {
        // the pay button is only usable with a full six-digit password
        if (TextUtils.isEmpty(password) || password.length() != 6) {
            payPasswordActivity.payButton.setEnabled(false);
        } else {
            payPasswordActivity.payButton.setEnabled(true);
        }
    }
}
