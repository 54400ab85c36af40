/*
 * Moves the find-password flow to its confirm step once the grid reports a finished six-character
 * entry, and hands that entry to the activity.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.text.TextUtils;

import com.telvanex.ui.widgets.com.gridpasswordview.GridPasswordView;

class FindPayPwdCompleteListener implements GridPasswordView.OnPasswordChangedListener {

    final BalanceFindPayPwdActivity activity;

    FindPayPwdCompleteListener(BalanceFindPayPwdActivity balanceFindPayPwdActivity) {
        activity = balanceFindPayPwdActivity;
    }

    @Override
    public void onTextChanged(String password) {

    }

    @Override
    public void onInputFinish(String password) {
        // Any other finished input, empty included, is ignored, so the screen stays as it is.
        if (!TextUtils.isEmpty(password) && password.length() == 6) {
            activity.showConfirmStep(password);
        }
    }
}
