/*
 * Opens the fans list for the user shown by the owning FriendMainActivity. It passes the fans
 * action found in that user's actions and a fixed list title to FriendsAndFansActivity.
 */
package com.telvanex.ui.acitivty.top;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.profile.FriendsAndFansActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

class FansClickListener implements View.OnClickListener {
    final FriendMainActivity activity;

    FansClickListener(FriendMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // activity.user is read when the click happens, so it must already be set; bindUserInfo
        // attaches this listener only when user is non-null.
        ActionDomain fansAction = ApiPaths.findActionByRel(activity.user.actions, ApiPaths.API_USER_MY_FANS);
        Intent intent = new Intent(activity.ct, FriendsAndFansActivity.class);
        intent.putExtra(AppState.ACTION_DOMAIN_KEY, fansAction);
        intent.putExtra("extra_title", "饭丝");
        IntentTool.startActivity(activity.ct, intent);
    }
}
