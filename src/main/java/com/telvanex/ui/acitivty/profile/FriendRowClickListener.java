/*
 * Row-tap listener bound to one FriendDomain when it is built, so each row binding needs its own
 * instance. friend.action is read at click time and handed to ActionRouter.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.profile.FriendDomain;

class FriendRowClickListener implements View.OnClickListener {

	private final FriendDomain friend;
	final FriendsAndFansActivity.FansAdapter adapter;

	FriendRowClickListener(FriendsAndFansActivity.FansAdapter inAdapter,
			FriendDomain inFriend) {
		adapter = inAdapter;
		friend = inFriend;
	}

	@Override
	public void onClick(View v) {
		// Routes this friend's action with the adapter's activity as context.
		ActionRouter.route(adapter.activity.ct, friend.action);
	}

}
