/*
 * Sends the SMS code request through requestVerifyCode; the button stays clickable until the
 * server confirms the send.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.view.View;

class GetCodeClickListener  implements View.OnClickListener {
	final BalanceSetPayPwdActivity activity;
	GetCodeClickListener(BalanceSetPayPwdActivity activity){
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestVerifyCode();
	}
	
}
