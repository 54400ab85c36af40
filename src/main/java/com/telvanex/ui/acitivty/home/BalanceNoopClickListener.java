/*
 * Click listener for BlanceCenterActivity whose onClick does nothing, so the view it is set on
 * takes taps without any effect.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

class BalanceNoopClickListener implements View.OnClickListener {
    final BlanceCenterActivity balanceActivity;

    BalanceNoopClickListener(BlanceCenterActivity activity) {
        balanceActivity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
