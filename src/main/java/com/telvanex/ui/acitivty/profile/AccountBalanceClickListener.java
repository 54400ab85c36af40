/*
 * Opens the account balance screen when the bound view is clicked. It passes the profile
 * activity's ct field to IntentTool.startActivity as the starting context.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

import com.telvanex.ui.acitivty.profile.account.AccountBalanceActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class AccountBalanceClickListener implements View.OnClickListener {

	final ProfileAccountActivity profileActivity;

	AccountBalanceClickListener(ProfileAccountActivity inProfileActivity) {
		profileActivity = inProfileActivity;
	}

	@Override
	public void onClick(View v) {
		IntentTool.startActivity(
				profileActivity.ct,
				AccountBalanceActivity.class);

	}

}
