/*
 * Closes OrderEditOpinionActivity on tap and, unlike CloseOrderClickListener, leaves the AppState
 * refresh flags untouched.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final OrderEditOpinionActivity orderEditActivity;

    FinishClickListener(OrderEditOpinionActivity activity) {
        orderEditActivity = activity;
    }

    @Override
    public void onClick(View view) {
        orderEditActivity.finish();
    }
}
