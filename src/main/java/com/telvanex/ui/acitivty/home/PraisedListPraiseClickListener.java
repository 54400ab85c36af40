/*
 * Praises the activity's chef when AppState.isLocationReady is set, and sends the user to
 * LoginActivity otherwise.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.login.LoginActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class PraisedListPraiseClickListener implements View.OnClickListener {
    final FriendsPraisedListActivity activity;

    PraisedListPraiseClickListener(FriendsPraisedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppState.isLocationReady) {
            // Uses activity.chef as it stands at tap time, not at construction.
            activity.praise(activity.chef);
        } else {
            IntentTool.startActivity(activity.ct, LoginActivity.class);
        }
    }
}
