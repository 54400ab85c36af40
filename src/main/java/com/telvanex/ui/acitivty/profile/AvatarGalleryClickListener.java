package com.telvanex.ui.acitivty.profile;

import android.view.View;

/**
 * Forwards the tap to EditProfileActivity.pickFromGallery and keeps no state besides the activity.
 */
class AvatarGalleryClickListener implements View.OnClickListener {

	final EditProfileActivity editProfileActivity;

	AvatarGalleryClickListener(
			EditProfileActivity inEditProfileActivity) {
		editProfileActivity = inEditProfileActivity;
	}

	@Override
	public void onClick(View v) {
		// Opens the gallery to choose an avatar.
		editProfileActivity.pickFromGallery();
	}

}
