/*
 * Opens the pay-password setup page from the recharge status page with the current user attached,
 * then closes the status page so back does not return to it.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.AppState;
import com.gogotown.app.sdk.tool.IntentTool;

class StatusSetPayPwdClickListener implements View.OnClickListener{
	
	final BalanceRechargeStatusActivity statusActivity;
	
	StatusSetPayPwdClickListener(BalanceRechargeStatusActivity statusActivity){
		
		this.statusActivity = statusActivity;
	}

	@Override
	public void onClick(View view) { 
		
		Intent data = new Intent(statusActivity.ct,
				BalanceSetPayPwdActivity.class);
		// BalanceSetPayPwdActivity reads its user from commDBDAO, not from this extra.
		data.putExtra(AppState.DATA_KEY, statusActivity.user); 
		IntentTool.startActivity(statusActivity, data);
		statusActivity.finish();
	}
	
}
