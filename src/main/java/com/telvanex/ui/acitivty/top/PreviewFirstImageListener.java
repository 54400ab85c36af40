/*
 * Opens PreviewDialogActivity over all images of one opinion, starting at the first. The bounds
 * passed to the constructor are those of the row's first thumbnail at bind time, and each
 * PhotoInfo gets a copy of them.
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

class PreviewFirstImageListener implements View.OnClickListener {
    final FriendMainActivity.OpinionAdapter adapter;
    private final OpinionDomain opinion;
    private final int left;
    private final int top;
    private final int width;
    private final int height;

    PreviewFirstImageListener(FriendMainActivity.OpinionAdapter adapter, OpinionDomain opinion, int left, int top, int width, int height) {
        this.adapter = adapter;
        this.opinion = opinion;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onClick(View v) {
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        // Builds one PhotoInfo per image with the same bounds. With six images in img_list the
        // preview holds six entries, although the row shows only four. img_list must be non-null.
        for (ImageDomain image : opinion.img_list) {
            photos.add(new PhotoInfo(image.src, left, top, width, height));
        }
        Intent intent = new Intent(adapter.activity.ct, PreviewDialogActivity.class);
        intent.putExtra("extra_photos", photos);
        // Index 0 selects the first entry of photos, matching the first thumbnail.
        intent.putExtra("extra_nowCurrent", 0);
        IntentTool.startActivity(adapter.activity.ct, intent);
    }
}
