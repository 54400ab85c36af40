/*
 * Handles the logout tap by looking up the action stored under ApiPaths.API_USER_LOGOUT in the
 * activity's commDBDAO and posting an empty form to its href through HttpApi.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.HashMap;

class LogoutClickListener implements View.OnClickListener {

	final ProfileAccountActivity profileActivity;

	LogoutClickListener(ProfileAccountActivity inProfileActivity) {
		profileActivity = inProfileActivity;
	}

	@Override
	public void onClick(View arg0) {
		// Looked up on every click, not once at construction.
		ActionDomain logoutAction = profileActivity.commDBDAO
				.getActionByRel(ApiPaths.API_USER_LOGOUT);
		// A missing action is reported to the user and no request is made.
		if (logoutAction == null) {
			profileActivity.toast("未找到服务接口");
		} else {
			// The dialog is shown before the form post starts; the form body is always empty.
			profileActivity.showDialog();
			// HttpResultBaseUploadDomain.class and the activity itself are handed to postForm;
			// this listener keeps nothing about the request.
			HttpApi.postForm(
					HttpResultBaseUploadDomain.class,
					logoutAction.href,
					new HashMap<String, String>(),
					profileActivity, 
					10);
		}

	}

}
