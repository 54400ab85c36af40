package com.telvanex.ui.acitivty.profile;

import android.view.View;

class EditProfileThirdClickListener implements View.OnClickListener {

	final EditProfileActivity editProfileActivity;

	EditProfileThirdClickListener(
			EditProfileActivity inEditProfileActivity) {
		editProfileActivity = inEditProfileActivity;
	}

	@Override
	public void onClick(View v) {
		// Starts the camera for a new avatar.
		editProfileActivity.takePhoto();
	}

}
