/*
 * Empties the nickname input of the edit profile activity when clicked; the newName field and any
 * picked photo are not touched.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

/**
 * 清理昵称显示器
 */
class ClearNicknameClickListener implements View.OnClickListener {

	final EditProfileActivity editProfileActivity;
	
	ClearNicknameClickListener(
			EditProfileActivity inEditProfileActivity) {
		editProfileActivity = inEditProfileActivity;
	}

	@Override
	public void onClick(View arg0) {
		editProfileActivity.nameInput.setText("");

	}

}
