/*
 * Opens the balance detail screen on click and passes it the action that the user's action list
 * holds for the balance detail API path.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

class AccountBalanceDetailOpener implements View.OnClickListener {

	final AccountBalanceActivity activity;

	AccountBalanceDetailOpener(AccountBalanceActivity accountBalanceActivity) {
		activity = accountBalanceActivity;
	}

	@Override
	public void onClick(View arg0) {
		// The action is looked up on each click from the activity's user as it is at that moment,
		// and whatever findActionByRel returns goes into the extra.
		ActionDomain action = ApiPaths.findActionByRel(activity.user.actions, ApiPaths.API_BALANCE_DETAIL);
		Intent intent = new Intent(activity.ct, AccountBalanceDetailActivity.class);
		intent.putExtra(AppState.ACTION_DOMAIN_KEY, action);
		IntentTool.startActivity(activity.ct, intent);
	}

}
