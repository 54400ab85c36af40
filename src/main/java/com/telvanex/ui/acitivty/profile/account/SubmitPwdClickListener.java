/*
 * Completes the confirm screen by passing the password kept from the first screen and the one now
 * in the grid to submitNewPayPwd, which checks both before sending.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

class SubmitPwdClickListener implements View.OnClickListener {
 
	final BalanceSetPayPwdActivity activity;
	
	private final String firstPwd;
	
	SubmitPwdClickListener(BalanceSetPayPwdActivity activity,String firstPwdStr) {
		
		this.activity = activity;
		this.firstPwd = firstPwdStr;
	}

	@Override
	public void onClick(View v) { 
		activity.submitNewPayPwd(firstPwd,activity.passwordView.getPassWord()); 
	}

}
