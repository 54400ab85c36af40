/*
 * Opens PreviewActivity with the photos chosen so far in SelectPhotoActivity, passed under the
 * "photos" extra. A tap with nothing selected does nothing.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.content.Intent;
import android.view.View;

import com.gogotown.app.sdk.tool.IntentTool;

class PreviewClickListener implements View.OnClickListener {

	final SelectPhotoActivity activity;

	PreviewClickListener(SelectPhotoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedPhotos.size() > 0) {
			Intent intent = new Intent(activity.ct, PreviewActivity.class);
			intent.putExtra("photos", activity.selectedPhotos);
			IntentTool.startActivity(activity.ct, intent);
		}		
	}
}
