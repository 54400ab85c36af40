/*
 * Starts the find-payment-password screen from the payment password screen with no extras. This
 * listener does not finish the source screen.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

import com.gogotown.app.sdk.tool.IntentTool;

class FindPayPwdLaunchListener implements View.OnClickListener {

    final BalancePayPwdActivity activity;

    FindPayPwdLaunchListener(BalancePayPwdActivity balancePayPwdActivity) {
        activity = balancePayPwdActivity;
    }

    @Override
    public void onClick(View view) {
        IntentTool.startActivity(activity.ct, BalanceFindPayPwdActivity.class);
    }
}
