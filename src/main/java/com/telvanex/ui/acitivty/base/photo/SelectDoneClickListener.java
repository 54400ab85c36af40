/*
 * Ends photo selection. With at least one photo chosen, it prints each one, returns the list under
 * "photos" with RESULT_OK and closes. With none, it shows a short toast and stays open.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telvanex.domain.photo.PhotoInfo;

class SelectDoneClickListener implements View.OnClickListener {

	final SelectPhotoActivity activity;

	SelectDoneClickListener(SelectPhotoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedPhotos.size() > 0) {
			for(PhotoInfo photo:activity.selectedPhotos){
				System.out.println(photo);
				
			}
			Intent intent=new Intent();
			intent.putExtra("photos", activity.selectedPhotos);
			// The result is set before finish() so the calling activity receives the list.
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			Toast.makeText(activity, "至少选择一张图片",
					Toast.LENGTH_SHORT).show();
		}
		
	}

}
