/*
 * Builds a full-screen pager page around a SmoothImageView for one PhotoInfo. The view gets the
 * photo's original size and screen location, and the file at path_absolute is loaded into it. The
 * constructor builds the view into rootView before binding, and tapping the image finishes the
 * host activity.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvanex.domain.photo.PhotoInfo;
import com.telvanex.ui.acitivty.base.fragment.BaseItemView;
import com.telvanex.ui.widgets.SmoothImageView;

public class SmoothPhotoPage extends BaseItemView {
    PhotoInfo photoInfo = null;
    SmoothImageView photoView;
    Activity activity;

    public SmoothPhotoPage(Activity activity,
                           PhotoInfo photoInfo) {
        super(activity);
        this.photoInfo = photoInfo;
        this.activity = activity;
        rootView = createView();
        bindData();
    }

    public View createView() {
        photoView = new SmoothImageView(ct);
        // The width, height and location come from the PhotoInfo, so they must be filled in before
        // the page is built.
        photoView.setOriginalInfo(photoInfo.mWidth,
                photoInfo.mHeight, photoInfo.mLocationX,
                photoInfo.mLocationY);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setLayoutParams(params);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The background is fully transparent so whatever lies behind the page shows through.
        photoView.setBackgroundColor(Color.parseColor("#00000000"));
        photoView.setOnClickListener(new SmoothPhotoClickListener(this));
        return photoView;
    }

    public void bindData() {
        bitmapUtils.display(photoView,
                photoInfo.path_absolute);
    }
}
