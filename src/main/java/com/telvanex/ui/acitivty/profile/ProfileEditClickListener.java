/*
 * Opens the edit profile screen on click, using the profile activity itself as the context rather
 * than its ct field.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

import com.gogotown.app.sdk.tool.IntentTool;

/**
 * 编辑监听器
 */
class ProfileEditClickListener implements View.OnClickListener {

	final ProfileAccountActivity profileActivity;

	ProfileEditClickListener(ProfileAccountActivity inProfileActivity) {
		profileActivity = inProfileActivity;
	}

	@Override
	public void onClick(View arg0) {
		IntentTool.startActivity(profileActivity, EditProfileActivity.class);

	}

}
