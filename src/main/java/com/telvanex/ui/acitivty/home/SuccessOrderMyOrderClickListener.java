/*
 * Leaves the order success screen. When it was not reached from payment, MyOrderActivity opens
 * first with the activity's actionDomain; in every case the screen finishes.
 */
package com.telvanex.ui.acitivty.home;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.profile.MyOrderActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class SuccessOrderMyOrderClickListener implements View.OnClickListener {
    final SuccessOrderActivity activity;

    SuccessOrderMyOrderClickListener(SuccessOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With fromPayment set, finishing alone drops back to whatever screen lies below.
        if (!activity.fromPayment) {
            Intent intent = new Intent(activity.ct,
                    MyOrderActivity.class);
            intent.putExtra(AppState.ACTION_DOMAIN_KEY, activity.actionDomain);
            IntentTool.startActivity(activity.ct, intent);
        }
        activity.finish();

    }
}
