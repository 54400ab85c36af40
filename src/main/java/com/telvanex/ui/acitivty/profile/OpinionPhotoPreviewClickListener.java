/*
 * Opens the full-screen photo preview for an opinion's images. Each image source becomes a
 * PhotoInfo carrying the origin position and size given at construction, and the list is sent to
 * PreviewDialogActivity starting at index 0.
 */
package com.telvanex.ui.acitivty.profile;

import android.content.Intent;
import android.view.View;

import com.telvanex.domain.photo.PhotoInfo;
import com.telvanex.domain.profile.OpinionDomain;
import com.telvanex.ui.acitivty.base.photo.PreviewDialogActivity;
import com.gogotown.app.sdk.domain.ImageDomain;
import com.gogotown.app.sdk.tool.IntentTool;

import java.util.ArrayList;

class OpinionPhotoPreviewClickListener implements View.OnClickListener {
	
	private final OpinionDomain opinion;
	final MyOpinionActivity.OpinionListAdapter adapter;
	/**
	 * Position and size of the tapped thumbnail; every PhotoInfo built on click reuses these four
	 * values, even for images other than the tapped one.
	 */
	private final int photoX;
	private final int photoY;
	private final int photoWidth;
	private final int photoHeight;
	
	OpinionPhotoPreviewClickListener(
			MyOpinionActivity.OpinionListAdapter inAdapter,
			OpinionDomain inOpinion, 
			int inPhotoX, int inPhotoY,
			int inPhotoWidth, int inPhotoHeight) {
		adapter = inAdapter;
		opinion = inOpinion;
		photoX = inPhotoX;
		photoY = inPhotoY;
		photoWidth = inPhotoWidth;
		photoHeight = inPhotoHeight;
	}

	@Override
	public void onClick(View arg0) {
		//图片预览操作
		ArrayList<PhotoInfo> photos=new ArrayList<PhotoInfo>();
		// An empty img_list yields an empty photo list, and the preview is still started with it.
		for (ImageDomain imageDomain : opinion.img_list) {
			photos.add(new PhotoInfo(imageDomain.src, photoX, photoY, photoWidth, photoHeight));
		}
		//图片预览
		Intent intent=new Intent(adapter.activity.ct, PreviewDialogActivity.class);
		intent.putExtra("extra_photos", photos);
		intent.putExtra("extra_nowCurrent", 0);
		IntentTool.startActivity(adapter.activity.ct, intent);
	}
	
}
