/*
 * Handles the follow button on a user page. It sends the follow-toggle request for that user, or
 * opens the login screen instead when AppState.isLocationReady is false.
 */
package com.telvanex.ui.acitivty.top;

import android.view.View;

import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.ui.acitivty.login.LoginActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class FollowButtonListener implements View.OnClickListener {
    final FriendMainActivity activity;

    FollowButtonListener(FriendMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppState.isLocationReady) {
            IntentTool.startActivity(activity.ct, LoginActivity.class);
        } else {
            // A progress dialog opens first, and handleHttpResult dismisses it. Request code 2
            // sends the reply to the follow-toggle case there, which also flips follow_status and
            // the button.
            activity.showDialog();
            HttpApi.get(HttpResultBaseUploadDomain.class,
                    ApiPaths.findActionByRel(activity.user.actions, ApiPaths.API_VISITOR_COLLECT).href,
                    activity, 2);
        }
    }
}
