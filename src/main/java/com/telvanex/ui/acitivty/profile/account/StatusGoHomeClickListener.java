/*
 * Handles the go-home button on the recharge success panel.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;
import com.gogotown.app.sdk.tool.IntentTool;

/**
 * Sets AppState.backToHome before opening the main tab host, then closes this page.
 */
class StatusGoHomeClickListener implements View.OnClickListener{
	
	final BalanceRechargeStatusActivity statusActivity ;
	StatusGoHomeClickListener(BalanceRechargeStatusActivity statusActivity){
		
		this.statusActivity = statusActivity;
	}
	@Override
	public void onClick(View v) {
		// The flag is set before the main tab host starts, so it is already true whenever that
		// page reads it.
		AppState.backToHome = true;
		IntentTool.startActivity(statusActivity, MainTabhostActivity.class);
		statusActivity.finish();
	}

}
