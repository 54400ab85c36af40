package com.telvanex.ui.acitivty.profile;

import android.view.View;

import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.HashMap;

class ProfileUploadActionClickListener implements View.OnClickListener {

	final ProfileAccountActivity profileActivity;

	ProfileUploadActionClickListener(ProfileAccountActivity inProfileActivity) {
		profileActivity = inProfileActivity;
	}

	@Override
	public void onClick(View arg0) {
		ActionDomain btn_action = profileActivity.commDBDAO
				.getActionByRel(ApiPaths.API_USER_LOGOUT);
		// A missing action is reported to the user and no request is made.
		if (btn_action == null) {
			profileActivity.toast("未找到服务接口");
		} else {
			// The dialog is shown before the form post starts; the form body is always empty.
			profileActivity.showDialog();
			HttpApi.postForm(
					HttpResultBaseUploadDomain.class,
					btn_action.href,
					new HashMap<String, String>(),
					profileActivity, 
					10);
		}

	}

}
