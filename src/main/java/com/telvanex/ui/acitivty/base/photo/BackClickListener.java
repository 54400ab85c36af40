/*
 * Click handler that leaves the photo preview by calling the held activity's back() method.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final PicPreviewActivity activity;

	BackClickListener(PicPreviewActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.back();		
	}
}
