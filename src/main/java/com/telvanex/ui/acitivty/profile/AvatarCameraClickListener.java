/*
 * Forwards the tap to EditProfileActivity.takePhoto and keeps no state besides the activity.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

class AvatarCameraClickListener implements View.OnClickListener {

	final EditProfileActivity editProfileActivity;

	AvatarCameraClickListener(
			EditProfileActivity inEditProfileActivity) {
		editProfileActivity = inEditProfileActivity;
	}

	@Override
	public void onClick(View v) {
		// Starts the camera for a new avatar.
		editProfileActivity.takePhoto();
	}

}
