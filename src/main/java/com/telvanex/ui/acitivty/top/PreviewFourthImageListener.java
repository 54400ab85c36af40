/*
 * Click handler for a FriendMainActivity opinion row that opens PreviewDialogActivity at index 3.
 * The constructor stores the OpinionAdapter, the OpinionDomain and one screen position and size.
 * onClick walks img_list with an explicit Iterator, wraps each src with those stored values into a
 * PhotoInfo, and launches the preview through IntentTool with the owner activity's ct as Context.
 * Each click builds a new list from the domain as it is then.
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
 * Opens the photo preview for one opinion, starting at index 3. That index matches an image only
 * when the opinion has at least four.
 */
class PreviewFourthImageListener implements View.OnClickListener {

    final FriendMainActivity.OpinionAdapter owner;
    private final OpinionDomain domain;
    private final int screenX;
    private final int screenY;
    private final int imageWidth;
    private final int imageHeight;

    PreviewFourthImageListener(FriendMainActivity.OpinionAdapter adapter, OpinionDomain domain, int screenX, int screenY, int imageWidth, int imageHeight) {
        this.owner = adapter;
        this.domain = domain;
        this.screenX = screenX;
        this.screenY = screenY;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public void onClick(View view) {
        // All images are passed, not just the clicked one, so the preview can page through them.
        // Each entry shares the stored screen position and size.
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        // An empty img_list produces an empty extra_photos list, still sent with index 3.
        Iterator<ImageDomain> iterator = this.domain.img_list.iterator();

        while (iterator.hasNext()) {
            ImageDomain image = iterator.next();
            photos.add(new PhotoInfo(image.src, this.screenX, this.screenY, this.imageWidth, this.imageHeight));
        }

        // owner.activity.ct is the Context used for both the Intent and the launch.
        Intent intent = new Intent(this.owner.activity.ct, PreviewDialogActivity.class);
        intent.putExtra("extra_photos", photos);
        // Fixed start index. It must match the slot this listener is attached to.
        intent.putExtra("extra_nowCurrent", 3);
        IntentTool.startActivity(this.owner.activity.ct, intent);
    }
}
