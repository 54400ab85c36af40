/*
 * Click handler that closes the activity hosting a MotherPhotoPage when its image area is tapped.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final MotherPhotoPage page;

	FinishClickListener(MotherPhotoPage page) {
		this.page=page;
	}

	@Override
	public void onClick(View v) {
		page.activity.finish();
	}
}
