/*
 * Returns to MainTabhostActivity and finishes the success screen so it does not remain in the back
 * stack.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class SuccessOrderHomeClickListener implements View.OnClickListener {
    final SuccessOrderActivity activity;

    SuccessOrderHomeClickListener(SuccessOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentTool.startActivity(activity.ct, MainTabhostActivity.class);
        activity.finish();
    }
}
