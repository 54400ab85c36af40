/*
 * Opens the pay-password entry page when the user's balance_status is "1", and otherwise the page
 * for setting a new pay password.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

import com.gogotown.app.sdk.tool.IntentTool;

class AccountPayClickListener implements View.OnClickListener{
	final AccountBalanceActivity accountActivity;
	AccountPayClickListener(AccountBalanceActivity accountActivity){
		this.accountActivity = accountActivity;
	}
	@Override
	public void onClick(View v) {
		// Any value other than "1", null included, leads to the setup page.
		if ("1".equals(accountActivity.user.balance_status)) {
			IntentTool.startActivity(accountActivity.ct, BalancePayPwdActivity.class );
		} else {
			IntentTool.startActivity(accountActivity.ct, BalanceSetPayPwdActivity.class );
		}
	}

}
