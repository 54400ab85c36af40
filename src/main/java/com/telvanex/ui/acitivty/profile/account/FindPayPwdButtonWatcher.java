/*
 * Switches the find-password screen's submit button from the grid's finished input: on for exactly
 * six characters, off for empty or any other length.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.text.TextUtils;

import com.telvanex.ui.widgets.com.gridpasswordview.GridPasswordView;

class FindPayPwdButtonWatcher implements GridPasswordView.OnPasswordChangedListener {

    final BalanceFindPayPwdActivity activity;

    FindPayPwdButtonWatcher(BalanceFindPayPwdActivity balanceFindPayPwdActivity) {
        activity = balanceFindPayPwdActivity;
    }

    @Override
    public void onTextChanged(String password) {

    }

    @Override
    public void onInputFinish(String password) {
        // Null or empty input stops at isEmpty, so length() is never called on null. A
        // five-character entry, for example, disables the button.
        if (TextUtils.isEmpty(password) || password.length() != 6) {
            activity.submitButton.setEnabled(false);
        } else {
            activity.submitButton.setEnabled(true);
        }
    }
}
