/*
 * Handles taps on the balance-payment switch. Turning it on requires AppState.isLocationReady, a
 * stored user, a set pay password and a non-zero available balance. Turning it off clears the
 * stored balance password.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.comm.config.AppState;
import com.telvanex.domain.logo.UserDomain;
import com.telvanex.ui.acitivty.login.LoginActivity;
import com.telvanex.ui.dialog.DialogFactory;
import com.gogotown.app.sdk.tool.IntentTool;

class BalanceSwitchClickListener implements View.OnClickListener {
    final BlanceCenterActivity activity;

    BalanceSwitchClickListener(BlanceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the box reads checked it is cleared first, so it stays on only if every check below
        // passes and sets it back.
        if (activity.balancePayCheck.isChecked()) {
            activity.balancePayCheck.setChecked(false);
            UserDomain user = activity.commDBDAO.getUser();
            if (AppState.isLocationReady && user != null) {
                // Comparing from the literal side sends a null balance_status down the dialog path
                // instead of throwing.
                if (!"1".equals(user.balance_status)) {
                    DialogFactory.createNoTitleButtonDialog(activity.ct,
                            "设置支付密码后才能余额支付哟!", "设置",
                            new SetPayPasswordClickListener(this));
                } else {
                    double balance = activity.order.available_Balance;
                    // Example: an available_Balance of 0.0 shows the toast and leaves the box
                    // unchecked.
                    if (balance != 0) {
                        activity.balancePayCheck.setChecked(true);
                        activity.updateTotalPrice();
                    } else {
                        activity.toast("可用余额为0，不可启用");
                    }
                }
            } else {
                IntentTool.startActivity(activity.ct, LoginActivity.class);
            }
        } else {
            activity.balancePassword = "";
            activity.balancePayCheck.setChecked(false);
        }
    }
}
