/*
 * Opens PreviewDialogActivity from a FriendMainActivity opinion row, beginning at index 2. The
 * constructor records the adapter, the OpinionDomain and one position and size. onClick iterates
 * img_list, builds one PhotoInfo per image from its src and those recorded values, and starts the
 * preview through IntentTool with the adapter's activity ct. Nothing is cached, so every click
 * rebuilds the list.
 */
package com.telvanex.ui.acitivty.top;

import android.content.Intent;
import android.view.View;

import com.telvanex.domain.photo.PhotoInfo;
import com.telvanex.domain.profile.OpinionDomain;
import com.telvanex.ui.acitivty.base.photo.PreviewDialogActivity;
import com.gogotown.app.sdk.domain.ImageDomain;
import com.gogotown.app.sdk.tool.IntentTool;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Click listener for one opinion's photo. It opens the preview with all of the opinion's images
 * and starts at index 2.
 */
class PreviewThirdImageListener implements View.OnClickListener {
	final FriendMainActivity.OpinionAdapter owner;
	private final OpinionDomain domain;
	private final int screenX;
	private final int screenY;
	private final int imageWidth;
	private final int imageHeight;

	PreviewThirdImageListener(FriendMainActivity.OpinionAdapter adapter, OpinionDomain domain, int screenX, int screenY, int imageWidth, int imageHeight) {
		this.owner = adapter;
		this.domain = domain;
		this.screenX = screenX;
		this.screenY = screenY;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	@Override
	public void onClick(View view) {
		// Every entry gets the same screen position and size. These were captured when the row was
		// bound.
		ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
		// Iteration keeps img_list order, which is the order the start index counts in; no images
		// means an empty list.
		Iterator<ImageDomain> iterator = this.domain.img_list.iterator();

		while (iterator.hasNext()) {
			ImageDomain image = iterator.next();
			photos.add(new PhotoInfo(image.src, this.screenX, this.screenY, this.imageWidth, this.imageHeight));
		}

		Intent intent = new Intent(this.owner.activity.ct, PreviewDialogActivity.class);
		intent.putExtra("extra_photos", photos);
		// Start index in the preview. It must match the slot this listener is set on.
		intent.putExtra("extra_nowCurrent", 2);
        IntentTool.startActivity(this.owner.activity.ct, intent);
	}
}
