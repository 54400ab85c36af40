package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

/**
 * The tap only calls closePage on the recharge page.
 */
class RechargeSubmitClickListener implements View.OnClickListener {

	final BalanceRechargeActivity activity;

	RechargeSubmitClickListener(BalanceRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closePage();
	}

}
