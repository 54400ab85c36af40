/*
 * Opens PreviewDialogActivity over all images of one opinion, starting at the second. It is built
 * like PreviewFirstImageListener, with the row's first-thumbnail bounds copied into every
 * PhotoInfo.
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

class PreviewSecondImageListener implements View.OnClickListener {
    final FriendMainActivity.OpinionAdapter adapter;
    private final OpinionDomain opinion;
    private final int left;
    private final int top;
    private final int width;
    private final int height;

    PreviewSecondImageListener(FriendMainActivity.OpinionAdapter adapter, OpinionDomain opinion, int left, int top, int width, int height) {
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
        // Builds one PhotoInfo per image in img_list, all with the same bounds, so the preview can
        // move through every image and not just the four the row shows.
        for (ImageDomain image : opinion.img_list) {
            photos.add(new PhotoInfo(image.src, left, top, width, height));
        }
        Intent intent = new Intent(adapter.activity.ct, PreviewDialogActivity.class);
        intent.putExtra("extra_photos", photos);
        // Index 1 selects the second entry of photos, matching the second thumbnail. This value is
        // the only difference from PreviewFirstImageListener.
        intent.putExtra("extra_nowCurrent", 1);
        IntentTool.startActivity(adapter.activity.ct, intent);
    }
}
