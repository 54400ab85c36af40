/*
 * One of three sibling listeners, with the UnionPay and WeChat ones, that keep the third-party
 * choice single. clearPaymentChecks runs before alipayCheck is ticked, so after a successful click
 * only the Alipay box is checked among those cleared.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

/**
 * Selects Alipay as the only third-party payment option.
 */
class BalanceAlipayClickListener implements View.OnClickListener {
    final BlanceCenterActivity activity;

    BalanceAlipayClickListener(BlanceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicking an option that is already checked does nothing.
        if (!activity.alipayCheck.isChecked()) {
            // When checkBalanceEnough() is false, a dialog is shown and nothing is selected.
            if (!activity.checkBalanceEnough()) {
                activity.showDeliveryDialog("余额足够支付，请不要选择第三方支付。");
            } else {
                // Clearing has to come first: ticking first and then clearing would clear the new
                // choice as well.
                activity.clearPaymentChecks();
                activity.alipayCheck.setChecked(true);
            }
        }

    }
}
