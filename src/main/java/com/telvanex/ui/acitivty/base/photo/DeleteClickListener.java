/*
 * Click handler that opens a delete confirmation dialog on the preview activity's context.
 * Confirming runs DeleteConfirmListener, which reaches the activity through this listener.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.view.View;

import com.telvanex.ui.dialog.DialogFactory;

class DeleteClickListener implements View.OnClickListener {

	final PicPreviewActivity activity;

	DeleteClickListener(PicPreviewActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		 DialogFactory.createDeleteDialog(activity.ct, "取消", "删除照片", new DeleteConfirmListener(this), null, false)
		 .show();				
	}
}
