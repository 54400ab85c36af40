/*
 * Enables the verify button only while the code field holds exactly five characters, reading the
 * field itself instead of the callback arguments.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CodeInputWatcher implements TextWatcher {
	
	final BalanceSetPayPwdActivity activity;
	CodeInputWatcher(BalanceSetPayPwdActivity activity){
		this.activity = activity;
	}
			 
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String code = activity.codeEditText.getText().toString();
		// Example: "1234" or "123456" disables submit and "12345" enables it, the same rule used
		// by showVerifyCodeStep and VerifyCodeClickListener.
		if (TextUtils.isEmpty(code) || code.length() != 5) {
			activity.submitButton.setEnabled(false);
		} else {
			activity.submitButton.setEnabled(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	
}
