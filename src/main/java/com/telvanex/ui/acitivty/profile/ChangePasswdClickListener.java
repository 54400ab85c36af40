/*
 * At click time, looks up the stored action whose rel is API_USER_SET_PWD in the activity's
 * commDBDAO and lets ActionRouter open it with the activity's ct.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.comm.config.ApiPaths;
import com.gogotown.app.sdk.domain.ActionDomain;

class ChangePasswdClickListener implements View.OnClickListener {

	final ProfileAccountActivity profileActivity;

	ChangePasswdClickListener(ProfileAccountActivity inProfileActivity) {
		profileActivity = inProfileActivity;
	}

	@Override
	public void onClick(View v) {
		// The action comes from the local store and is handed to the router without a null check.
		ActionDomain action = profileActivity.commDBDAO
				.getActionByRel(ApiPaths.API_USER_SET_PWD);
		ActionRouter.route(profileActivity.ct, action);
	}

}
