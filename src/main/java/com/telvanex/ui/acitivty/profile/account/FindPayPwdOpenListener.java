/*
 * Switches from the change-password screen to the find-password screen, passing the activity's
 * user under the data key, then finishes the change screen.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.AppState;
import com.gogotown.app.sdk.tool.IntentTool;

class FindPayPwdOpenListener implements View.OnClickListener {

    final BalanceChangePayPwdActivity activity;

    FindPayPwdOpenListener(BalanceChangePayPwdActivity balanceChangePayPwdActivity) {
        activity = balanceChangePayPwdActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.ct, BalanceFindPayPwdActivity.class);
        intent.putExtra(AppState.DATA_KEY, activity.user);
        IntentTool.startActivity(activity.ct, intent);
        // finish runs after the new screen is started, so going back from the find screen skips
        // the change screen.
        activity.finish();
    }
}
