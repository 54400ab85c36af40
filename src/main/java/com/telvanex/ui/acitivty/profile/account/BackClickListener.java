/*
 * Sends the title-bar back button through goToStep with the page's current step, so it acts like
 * the system back key.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final BalanceSetPayPwdActivity activity;
	
	BackClickListener(BalanceSetPayPwdActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.goToStep(activity.step);
	}
	
	
}
