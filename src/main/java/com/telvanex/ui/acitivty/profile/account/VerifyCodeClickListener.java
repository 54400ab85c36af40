/*
 * Checks that the entered SMS code has exactly five characters before sending it through
 * submitVerifyCode; any other length shows an error toast and sends nothing.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.text.TextUtils;
import android.view.View;

class VerifyCodeClickListener implements View.OnClickListener {
	final BalanceSetPayPwdActivity activity;
	VerifyCodeClickListener(BalanceSetPayPwdActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String code = activity.codeEditText.getText().toString();
		if (TextUtils.isEmpty(code) || code.length() != 5) {
			activity.toast("验证码错误");
			return;
		}
		activity.submitVerifyCode(code);
	}

}
