/*
 * Follow-button listener bound to one FriendDomain of a FansAdapter row. It sends a GET to the
 * friend's btn_action href. FriendsAndFansActivity receives the answer as a
 * HttpResultBaseUploadDomain under request code 11, so that code must match what the activity's
 * result handler expects.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

import com.telvanex.business.http.HttpApi;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.profile.FriendDomain;
import com.telvanex.ui.acitivty.login.LoginActivity;
import com.telvanex.comm.config.AppState;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

class FriendFollowClickListener implements View.OnClickListener {

	private final FriendDomain friend;
	final FriendsAndFansActivity.FansAdapter adapter;

	FriendFollowClickListener(FriendsAndFansActivity.FansAdapter inAdapter, FriendDomain inFriend) {
		adapter = inAdapter;
		friend = inFriend;
	}

	@Override
	public void onClick(View v) {
		// When AppState.isLocationReady is false the login screen opens instead and nothing is
		// sent.
		if (AppState.isLocationReady == false) {
			IntentTool.startActivity(adapter.activity.ct,
					LoginActivity.class);
			return;
		}
		// The friend is recorded on the activity before any request is made.
		adapter.activity.selectedFriend = friend;
		// btn_action is read at click time, so a change made to the friend after binding is seen
		// here.
		ActionDomain btn_action = friend.btn_action;
		// A friend without a button action gets a message instead of a request.
		if (btn_action == null) {
			adapter.activity.toast("未找到服务器接口");
		} else {
			adapter.activity.showDialog();
			// The answer arrives later through the activity. selectedFriend still names this
			// friend at that point, unless a click on another row has replaced it in the meantime.
			HttpApi.get(
					HttpResultBaseUploadDomain.class,
					btn_action.href,
					adapter.activity, 11);
		}
	}

}
