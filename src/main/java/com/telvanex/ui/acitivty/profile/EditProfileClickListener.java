/*
 * Delegates a click on the avatar edit control to the edit profile activity's showAvatarPicker and
 * keeps no state of its own.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

/**
 * 编辑头像按钮设置监听器
 */
class EditProfileClickListener implements View.OnClickListener {
	
	final EditProfileActivity editProfileActivity;
	
	EditProfileClickListener(
			EditProfileActivity inEditProfileActivity){
		editProfileActivity = inEditProfileActivity;
	}

	@Override
	public void onClick(View arg0) {
		editProfileActivity.showAvatarPicker();
	}

}
