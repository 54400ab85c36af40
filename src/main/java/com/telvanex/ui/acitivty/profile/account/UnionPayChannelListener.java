/*
 * Makes unionPayCheck the only checked channel on the recharge page, using the activity's
 * clearPayChecks to uncheck every box before checking this one.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

class UnionPayChannelListener implements View.OnClickListener {

    final BalanceRechargeActivity activity;

    UnionPayChannelListener(BalanceRechargeActivity balanceRechargeActivity) {
        activity = balanceRechargeActivity;
    }

    @Override
    public void onClick(View view) {
        // Clicking the option that is already checked does nothing. Otherwise the others are
        // cleared first, then this one is checked.
        if (activity.unionPayCheck.isChecked()) {
            // The early return keeps a repeat tap from clearing and re-checking the same box.
            return;
        }
        activity.clearPayChecks();
        activity.unionPayCheck.setChecked(true);
    }
}
