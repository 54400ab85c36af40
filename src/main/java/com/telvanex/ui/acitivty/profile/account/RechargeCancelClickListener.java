/*
 * Keeps a reference to BalanceRechargeActivity from construction so a tap can reach that
 * instance's closePage.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

/**
 * The tap only calls closePage on the recharge page.
 */
class RechargeCancelClickListener implements View.OnClickListener {

	final BalanceRechargeActivity activity;

	RechargeCancelClickListener(BalanceRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closePage();
	}

}
