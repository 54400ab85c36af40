/*
 * Validates the phone number entered on the phone change screen. In reset mode it requests a code
 * for the new number; otherwise it reloads the page.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

import com.telvanex.comm.config.ApiPaths;
import com.gogotown.app.sdk.tool.StringTool;

class PhoneNumSubmitClickListener implements View.OnClickListener {

	final ChangePhoneNumActivity phoneActivity;

	PhoneNumSubmitClickListener(ChangePhoneNumActivity inPhoneActivity) {
		phoneActivity = inPhoneActivity;
	}

	@Override
	public void onClick(View arg0) {
		phoneActivity.newMobile = phoneActivity.phoneInput.getText().toString();
		// Input containing any asterisk is replaced by currentMobile before validation, so the
		// masked text never reaches matePhoneNumber.
		if (phoneActivity.newMobile.contains("*")) {
			phoneActivity.newMobile = phoneActivity.currentMobile;
		}
		if (StringTool.matePhoneNumber(phoneActivity.newMobile)) {
			// In reset mode a code is requested for the new number; otherwise the page reloads.
			if (phoneActivity.isReset) {
				phoneActivity.requestCodeByType(ApiPaths.CODE_TYPE_NEW_MOBILE);
			} else {
				phoneActivity.reload();
			}
		} else {
			phoneActivity.toast("手机号输入有误，请重新输入");
		}

	}

}
