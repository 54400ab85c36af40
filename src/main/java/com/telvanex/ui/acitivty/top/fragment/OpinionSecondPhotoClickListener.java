/*
 * Click handler for the second photo of a FriendUserOpinionListFragment row. On each tap it builds
 * an ArrayList of PhotoInfo, one per ImageDomain in img_list, each pairing the image's src with
 * the screen position and size fixed at construction. It then starts PreviewDialogActivity with
 * that list under extra_photos and 1 under extra_nowCurrent. The adapter's fragment supplies the
 * Context ct for both the Intent and IntentTool.startActivity.
 */
package com.telvanex.ui.acitivty.top.fragment;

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
 * Listener for the second photo slot of an opinion row. It opens the preview with every image of
 * the opinion, starting at index 1.
 */
class OpinionSecondPhotoClickListener implements View.OnClickListener {
    final FriendUserOpinionListFragment.OpinionListAdapter owner;
    /**
     * opinionDomain is held by reference, so images changed on it before a click are what the
     * preview gets.
     */
    private final OpinionDomain opinionDomain;
    private final int screenX;
    private final int screenY;
    private final int imageWidth;
    private final int imageHeight;

    OpinionSecondPhotoClickListener(FriendUserOpinionListFragment.OpinionListAdapter adapter, OpinionDomain opinionDomain, int screenX, int screenY, int imageWidth, int imageHeight) {
        this.owner = adapter;
        this.opinionDomain = opinionDomain;
        this.screenX = screenX;
        this.screenY = screenY;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public void onClick(View view) {
        // All images share the position and size measured on the first slot at bind time. The
        // clicked view itself is not measured.
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        // Order follows img_list, so index 1 is its second entry; an empty list is still sent.
        Iterator<ImageDomain> iterator = this.opinionDomain.img_list.iterator();

        while (iterator.hasNext()) {
            ImageDomain image = iterator.next();
            photos.add(new PhotoInfo(image.src, this.screenX, this.screenY, this.imageWidth, this.imageHeight));
        }

        Intent intent = new Intent(this.owner.fragment.ct, PreviewDialogActivity.class);
        intent.putExtra("extra_photos", photos);
        // Start index. It must match the slot this listener is attached to.
        intent.putExtra("extra_nowCurrent", 1);
        IntentTool.startActivity(this.owner.fragment.ct, intent);
    }
}
