/*
 * Starts the photo preview for one MyOpinionActivity opinion, opened at its third image.
 * Construction fixes the adapter, the OpinionDomain and one position and size. A tap maps every
 * ImageDomain's src plus those fixed numbers into a PhotoInfo and launches PreviewDialogActivity
 * with the list and index 2. Nothing is cached between taps, so each click builds a fresh list.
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

/**
 * Opens the photo preview starting at the third image of the opinion. It is attached to the third
 * thumbnail.
 */
class OpinionThirdPhotoPreviewListener implements View.OnClickListener {
	final MyOpinionActivity.OpinionListAdapter adapter;
	private final int screenX;
	private final int screenY;
	private final int photoWidth;
	private final OpinionDomain domain;
	private final int photoHeight;

	OpinionThirdPhotoPreviewListener(MyOpinionActivity.OpinionListAdapter opinionListAdapter, OpinionDomain domain, int screenX, int screenY,
			int photoWidth, int photoHeight) {
		adapter = opinionListAdapter;
		this.domain = domain;
		this.screenX = screenX;
		this.screenY = screenY;
		this.photoWidth = photoWidth;
		this.photoHeight = photoHeight;
	}

	@Override
	public void onClick(View v) {
		// 传给预览的图片位置信息
		ArrayList<PhotoInfo> photosInfos = new ArrayList<PhotoInfo>();
		// List order follows img_list, so index 2 counts from its first element; no images means
		// an empty list.
		for (ImageDomain imageDomain : domain.img_list) {
			// All images share the first thumbnail's position and size captured in getView.
			photosInfos.add(new PhotoInfo(imageDomain.src, screenX, screenY, photoWidth, photoHeight));
		}

		// Both the Intent and IntentTool.startActivity use the activity's ct.
		Intent previewIntent = new Intent(adapter.activity.ct, PreviewDialogActivity.class);
		previewIntent.putExtra("extra_photos", photosInfos);
		// 2 selects the third image, matching the thirdImage view this listener is set on.
		previewIntent.putExtra("extra_nowCurrent", 2);
		IntentTool.startActivity(adapter.activity.ct, previewIntent);
	}
}
