/*
 * Starts the change-payment-password screen from the payment password screen and hands over the
 * activity's pwdAction under the action key.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.AppState;
import com.gogotown.app.sdk.tool.IntentTool;

class ChangePayPwdOpenListener implements View.OnClickListener {

    final BalancePayPwdActivity activity;

    ChangePayPwdOpenListener(BalancePayPwdActivity balancePayPwdActivity) {
        activity = balancePayPwdActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.ct, BalanceChangePayPwdActivity.class);
        // pwdAction is read at click time, so the activity must have set it before the user
        // clicks.
        intent.putExtra(AppState.ACTION_DOMAIN_KEY, activity.pwdAction);
        IntentTool.startActivity(activity.ct, intent);
    }
}
