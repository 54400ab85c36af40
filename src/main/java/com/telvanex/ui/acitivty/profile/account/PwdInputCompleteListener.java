/*
 * On the first password screen, moves to the confirm screen once a six-character entry is finished
 * and passes that entry along; shorter or empty entries are ignored, and the screen stays.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.text.TextUtils;

import com.telvanex.ui.widgets.com.gridpasswordview.GridPasswordView;

class PwdInputCompleteListener implements GridPasswordView.OnPasswordChangedListener {
	
	final BalanceSetPayPwdActivity activity;
	
	PwdInputCompleteListener(BalanceSetPayPwdActivity activity){
		
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(String pwd) {

	}

	@Override
	public void onInputFinish(String pwd) {
		
		if (TextUtils.isEmpty(pwd) || pwd.length() != 6) {

		} else {
			
			activity.showConfirmPwdStep(pwd);

		}
	}

}
