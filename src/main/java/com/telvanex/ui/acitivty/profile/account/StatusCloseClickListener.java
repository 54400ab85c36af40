/*
 * Closes the recharge status page; it handles the back-to-balance button on the success panel.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

class StatusCloseClickListener implements View.OnClickListener{
	
	final BalanceRechargeStatusActivity statusActivity ;
	StatusCloseClickListener(BalanceRechargeStatusActivity statusActivity){
		
		this.statusActivity = statusActivity;
	}

	@Override
	public void onClick(View view) {
		statusActivity.finish();
	}

}
