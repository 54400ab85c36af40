/*
 * Holds an old password fixed at construction. When the grid finishes a six-character new entry,
 * it asks the activity to show the confirm step with both passwords.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.text.TextUtils;

import com.telvanex.ui.widgets.com.gridpasswordview.GridPasswordView;

class PayPwdCompleteListener implements GridPasswordView.OnPasswordChangedListener {

    /**
     * Because this value is set once, each different old password needs a new listener.
     */
    private final String oldPwd;
    final BalanceChangePayPwdActivity activity;

    PayPwdCompleteListener(BalanceChangePayPwdActivity balanceChangePayPwdActivity, String oldPassword) {
        activity = balanceChangePayPwdActivity;
        oldPwd = oldPassword;
    }

    @Override
    public void onTextChanged(String password) {

    }

    @Override
    public void onInputFinish(String password) {
        // Entries that are empty or not six characters are ignored, and the screen is left as it
        // is.
        if (!TextUtils.isEmpty(password) && password.length() == 6) {
            activity.showConfirmStep(oldPwd, password);
        }
    }
}
