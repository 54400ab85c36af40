/*
 * Forwards a tap on the balance screen's action button straight to the activity's submitOrder.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

class BalanceActionClickListener implements View.OnClickListener {
    final BlanceCenterActivity activity;

    BalanceActionClickListener(BlanceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitOrder();
    }
}
