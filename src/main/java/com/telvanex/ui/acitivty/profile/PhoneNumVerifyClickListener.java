/*
 * Checks the phone number and the entered code on the phone change screen. In reset mode it
 * changes the mobile number with the code; otherwise it verifies the code.
 */
package com.telvanex.ui.acitivty.profile;

import android.text.TextUtils;
import android.view.View;

import com.gogotown.app.sdk.tool.StringTool;

class PhoneNumVerifyClickListener implements View.OnClickListener {

	final ChangePhoneNumActivity phoneActivity;

	PhoneNumVerifyClickListener(ChangePhoneNumActivity inPhoneActivity) {
		phoneActivity = inPhoneActivity;
	}

	@Override
	public void onClick(View arg0) {
		phoneActivity.newMobile = phoneActivity.phoneInput.getText().toString()
				.trim();
		if (phoneActivity.newMobile.contains("*")) {
			phoneActivity.newMobile = phoneActivity.currentMobile;
		}
		String newCode = phoneActivity.codeInput.getText().toString().trim();
		// An empty code returns without a toast, so the error message appears only when the number
		// fails matePhoneNumber.
		if (TextUtils.isEmpty(newCode)) {
			return;
		}
		if (StringTool.matePhoneNumber(phoneActivity.newMobile)
				&& !TextUtils.isEmpty(newCode)) {
			if (phoneActivity.isReset) {
				phoneActivity.changeMobile(newCode);
			} else {
				phoneActivity.verifyCode(newCode);
			}
		} else {
			phoneActivity.toast("手机号输入有误，请重新输入");
		}
	}

}
