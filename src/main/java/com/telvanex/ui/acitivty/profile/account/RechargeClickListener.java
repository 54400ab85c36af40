/*
 * Forwards the recharge button click to submitRecharge on the recharge page, with no checks of its
 * own.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

class RechargeClickListener implements View.OnClickListener{
	
	final BalanceRechargeActivity activity ;
	RechargeClickListener(BalanceRechargeActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.submitRecharge();
	}

}
