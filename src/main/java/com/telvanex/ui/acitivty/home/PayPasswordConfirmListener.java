/*
 * Passes the grid password view's current password to returnPayPassword on tap, with no length
 * check done here.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

class PayPasswordConfirmListener implements View.OnClickListener {
    final PayPasswordActivity payPasswordActivity;

    PayPasswordConfirmListener(PayPasswordActivity activity) {
        payPasswordActivity = activity;
    }

    @Override
    public void onClick(View view) {
        payPasswordActivity.returnPayPassword(payPasswordActivity.passwordView.getPassWord());
    }
}
