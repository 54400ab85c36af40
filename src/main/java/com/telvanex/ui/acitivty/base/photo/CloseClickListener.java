/*
 * Finishes the picture dialog activity when the view it is attached to is clicked.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final PicDialogActivity activity;
	CloseClickListener(PicDialogActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
