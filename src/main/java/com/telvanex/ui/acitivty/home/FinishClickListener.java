package com.telvanex.ui.acitivty.home;

import android.view.View;

/**
 * Closes the opinion screen without setting the refresh flags that CloseOrderClickListener sets.
 */
class FinishClickListener implements View.OnClickListener {
    final OrderEditOpinionActivity orderEditActivity;

    FinishClickListener(OrderEditOpinionActivity oei) {
        orderEditActivity = oei;
    }

    @Override
    public void onClick(View view) {
        orderEditActivity.finish();
    }
}
