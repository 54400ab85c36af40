/*
 * Sibling of the Alipay and UnionPay listeners. It uses the same balance check and the same
 * clear-then-tick order, so after a successful click weixinCheck is the only box left ticked among
 * those clearPaymentChecks resets.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

/**
 * Selects WeChat as the only third-party payment option.
 */
class BalanceWeixinClickListener implements View.OnClickListener {
    final BlanceCenterActivity activity;

    BalanceWeixinClickListener(BlanceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicking an option that is already checked does nothing.
        if (!activity.weixinCheck.isChecked()) {
            // When checkBalanceEnough() is false, a dialog is shown and nothing is selected.
            if (!activity.checkBalanceEnough()) {
                activity.showDeliveryDialog("余额足够支付，请不要选择第三方支付。");
            } else {
                // Cleared before ticking, so the new choice is not wiped out by the reset.
                activity.clearPaymentChecks();
                activity.weixinCheck.setChecked(true);
            }
        }
    }
}
