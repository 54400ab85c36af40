/*
 * Closes the opinion screen and sets the app-wide AppState flags asking for the order list and the
 * order detail to be refreshed.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.comm.config.AppState;

class CloseOrderClickListener implements View.OnClickListener {
    final OrderEditOpinionActivity orderEditActivity;

    CloseOrderClickListener(OrderEditOpinionActivity activity) {
        orderEditActivity = activity;
    }

    @Override
    public void onClick(View view) {
        orderEditActivity.finish();
        AppState.refreshOrderList = true;
        AppState.refreshOrderDetail = true;
    }
}
