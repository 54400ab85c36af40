package com.telvanex.ui.acitivty.profile;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.profile.FriendDomain;

class FriendRowClickListener implements View.OnClickListener {

	private final FriendDomain friend;
	final FriendsAndFansActivity.FansAdapter itemHolder;

	FriendRowClickListener(FriendsAndFansActivity.FansAdapter inItemHolder,
			FriendDomain inFriend) {
		itemHolder = inItemHolder;
		friend = inFriend;
	}

	@Override
	public void onClick(View v) {
		// Routes this friend's action with the item holder's activity as context.
		ActionRouter.route(itemHolder.activity.ct, friend.action);
	}

}
