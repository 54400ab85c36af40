/*
 * Opens BalanceSetPayPwdActivity from the dialog that BalanceSwitchClickListener shows when no pay
 * password is set, reaching the activity through that listener.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.ui.acitivty.profile.account.BalanceSetPayPwdActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class SetPayPasswordClickListener implements View.OnClickListener {

    final BalanceSwitchClickListener listener;

    SetPayPasswordClickListener(BalanceSwitchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        IntentTool.startActivity(listener.activity.ct,
                BalanceSetPayPwdActivity.class);
    }
}
