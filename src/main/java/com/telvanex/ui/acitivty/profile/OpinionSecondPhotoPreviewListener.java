/*
 * Starts PreviewDialogActivity for one opinion of a MyOpinionActivity list, opened at its second
 * image. The adapter, OpinionDomain, screen position and photo size are stored once when the
 * listener is made. On each tap the opinion's images are wrapped as PhotoInfo objects with those
 * stored numbers and sent under extra_photos, with index 1 under extra_nowCurrent.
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
 * Opens the photo preview starting at the second image of the opinion. It is attached to the
 * second thumbnail.
 */
class OpinionSecondPhotoPreviewListener implements View.OnClickListener {
	final MyOpinionActivity.OpinionListAdapter adapter;
	private final int screenX;
	private final int screenY;
	private final int photoWidth;
	private final OpinionDomain domain;
	private final int photoHeight;

	OpinionSecondPhotoPreviewListener(MyOpinionActivity.OpinionListAdapter opinionListAdapter, OpinionDomain domain, int screenX, int screenY,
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
		// Iteration keeps img_list's order, which is what gives index 1 its meaning; an empty
		// img_list gives an empty extra_photos list.
		for (ImageDomain imageDomain : domain.img_list) {
			// Every PhotoInfo carries the first thumbnail's screen position and size as captured
			// in getView, whatever the image's own slot is.
			photosInfos.add(new PhotoInfo(imageDomain.src, screenX, screenY, photoWidth, photoHeight));
		}

		// ct of the adapter's activity serves as the Context for both the Intent and the start.
		Intent previewIntent = new Intent(adapter.activity.ct, PreviewDialogActivity.class);
		previewIntent.putExtra("extra_photos", photosInfos);
		// 1 selects the second image, matching the secondImage view this listener is set on.
		previewIntent.putExtra("extra_nowCurrent", 1);
		IntentTool.startActivity(adapter.activity.ct, previewIntent);
	}
}
