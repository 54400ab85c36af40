/*
 * Opens FriendMainActivity for the chef held by FriendsPraisedListActivity. It passes the matching
 * action in the intent under AppState.ACTION_DOMAIN_KEY.
 */
package com.telvanex.ui.acitivty.home;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.top.FriendMainActivity;
import com.gogotown.app.sdk.tool.IntentTool;

/**
 * Opens the chef's friend home page using the API_VISITOR_HOMEPAGE action.
 */
class PraisedChefClickListener implements View.OnClickListener {
    final FriendsPraisedListActivity activity;

    PraisedChefClickListener(FriendsPraisedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.ct, FriendMainActivity.class);
        // activity.chef is read at click time, so it must be loaded before the button can be
        // tapped. Whatever findActionByRel returns is put in the intent unchanged.
        intent.putExtra(AppState.ACTION_DOMAIN_KEY,
                ApiPaths.findActionByRel(activity.chef.actions, ApiPaths.API_VISITOR_HOMEPAGE));
        IntentTool.startActivity(activity.ct, intent);
    }
}
