/*
 * Retry handler for BalanceRechargeActivity that swaps its visible sections directly through the
 * backIcon, payLayout and failureLayout fields.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

/**
 * Returns from the failure view to the payment form by showing the back icon and pay layout again.
 */
class RechargeRetryClickListener implements View.OnClickListener {

    final BalanceRechargeActivity activity;

    RechargeRetryClickListener(BalanceRechargeActivity balanceRechargeActivity) {
        activity = balanceRechargeActivity;
    }

    @Override
    public void onClick(View v) {
        // Only visibility changes; this tap sends no new payment request and clears no entered
        // data.
        activity.backIcon.setVisibility(View.VISIBLE);
        activity.payLayout.setVisibility(View.VISIBLE);
        activity.failureLayout.setVisibility(View.GONE);
    }
}
