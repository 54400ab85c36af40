/*
 * Opens the balance recharge page from the account balance page, using that page's context and
 * passing no extras.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

import com.gogotown.app.sdk.tool.IntentTool;

class RechargeEntryClickListener implements View.OnClickListener {
	
	final AccountBalanceActivity accountActivity ;
	
	RechargeEntryClickListener(AccountBalanceActivity accountActivity){
		this.accountActivity = accountActivity;
	}

	@Override
	public void onClick(View view) {
		IntentTool.startActivity(accountActivity.ct, BalanceRechargeActivity.class);
	}
	
}
