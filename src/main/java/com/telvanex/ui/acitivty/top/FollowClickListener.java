/*
 * Opens the follow list for the user shown by the owning FriendMainActivity. It passes the follow
 * action from user.actions and a fixed title, and differs from FansClickListener only in the
 * relation and the title.
 */
package com.telvanex.ui.acitivty.top;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.profile.FriendsAndFansActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

class FollowClickListener implements View.OnClickListener {
    final FriendMainActivity activity;

    FollowClickListener(FriendMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // user is read at click time, not when the listener is built, so the action comes from
        // whatever bindUserInfo last stored.
        ActionDomain followAction = ApiPaths.findActionByRel(activity.user.actions, ApiPaths.API_USER_MY_FOLLOW);
        Intent intent = new Intent(activity.ct, FriendsAndFansActivity.class);
        intent.putExtra(AppState.ACTION_DOMAIN_KEY, followAction);
        intent.putExtra("extra_title", "关注");
        IntentTool.startActivity(activity.ct, intent);
    }
}
