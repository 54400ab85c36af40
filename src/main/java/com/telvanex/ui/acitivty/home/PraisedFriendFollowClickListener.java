/*
 * Holds no friend of its own, since the friend comes from the tag of the clicked view. One
 * instance can therefore serve every row of FriendsPraisedAdapter. The adapter supplies the
 * activity for toggleFollow and the Context for login.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.comm.config.AppState;
import com.telvanex.domain.profile.FriendDomain;
import com.telvanex.ui.acitivty.login.LoginActivity;
import com.gogotown.app.sdk.tool.IntentTool;

/**
 * Toggles following for the friend bound to the clicked row.
 */
class PraisedFriendFollowClickListener implements View.OnClickListener {
    final FriendsPraisedListActivity.FriendsPraisedAdapter adapter;

    PraisedFriendFollowClickListener(FriendsPraisedListActivity.FriendsPraisedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The view tag must hold a FriendDomain. The cast runs before the login check, so a wrong
        // tag fails even when logged out.
        FriendDomain tag = (FriendDomain) v.getTag();
        // When AppState.isLocationReady is false, LoginActivity opens and the follow state is left
        // as it is.
        if (AppState.isLocationReady) {
            adapter.activity.toggleFollow(tag);
        } else {
            IntentTool.startActivity(adapter.activity.ct, LoginActivity.class);
        }
    }
}
