/*
 * Back-button handler for SelectPhotoActivity that uses stackDepth to tell the folder list from a
 * folder's photos. At depth 0 it closes the activity. At depth 1 it returns to the folder list,
 * dropping the selection and hiding the bottom bar.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.view.View;

class SelectBackClickListener implements View.OnClickListener {

	final SelectPhotoActivity activity;

	SelectBackClickListener(SelectPhotoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// Depths above 1 match neither branch and have no effect.
		if (activity.stackDepth == 0) {
			activity.finish();
		} else if (activity.stackDepth == 1) {
			activity.stackDepth--;
			activity.selectedPhotos.clear();
			activity.titleInfo.setText("请选择相册");
			activity.bottomBar.setVisibility(View.GONE);
			activity.fragmentManager.beginTransaction()
					.show(activity.folderFragment).commit();
			// Pops the back stack down to the entry with id 0; flags 0 keeps that entry.
			activity.fragmentManager.popBackStack(0, 0);
		}		
	}
}
