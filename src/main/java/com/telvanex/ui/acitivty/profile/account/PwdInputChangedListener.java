package com.telvanex.ui.acitivty.profile.account;

import android.text.TextUtils;

import com.telvanex.ui.widgets.com.gridpasswordview.GridPasswordView;

/**
 * onInputFinish is the only place that changes submit. It enables submit for a full 6-character
 * entry and disables it otherwise.
 */
class PwdInputChangedListener implements GridPasswordView.OnPasswordChangedListener {

	final BalanceSetPayPwdActivity activity;
	PwdInputChangedListener(BalanceSetPayPwdActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTextChanged(String pwd) {

	}

	@Override
	public void onInputFinish(String pwd) {
		
		if (TextUtils.isEmpty(pwd) || pwd.length() != 6) {
			 
			activity.submitButton.setEnabled(false);
		} else {
			 
			activity.submitButton.setEnabled(true);

		}
	}


	 
}
