/*
 * Hands an empty string back through PayPasswordActivity.returnPayPassword on tap, whereas the
 * confirm listener passes the password typed into the grid view.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

class PayPasswordClearListener implements View.OnClickListener {
    final PayPasswordActivity payPasswordActivity;

    PayPasswordClearListener(PayPasswordActivity payPasswordActivity) {
        this.payPasswordActivity = payPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        payPasswordActivity.returnPayPassword("");
    }
}
