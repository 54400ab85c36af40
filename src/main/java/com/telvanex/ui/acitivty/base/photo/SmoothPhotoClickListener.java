/*
 * Click handler that finishes the activity hosting a SmoothPhotoPage when its image is tapped.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.view.View;

class SmoothPhotoClickListener implements View.OnClickListener {

	final SmoothPhotoPage page;

	SmoothPhotoClickListener(SmoothPhotoPage page) {
		this.page=page;
	}

	@Override
	public void onClick(View v) {
		page.activity.finish();		
	}
}
