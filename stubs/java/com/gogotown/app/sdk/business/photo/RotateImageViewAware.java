// Stand-in for the maker's SDK class com.gogotown.app.sdk.business.photo.RotateImageViewAware: a
// universal-image-loader ImageViewAware that shows the loaded bitmap turned upright according to
// the EXIF orientation of the photo file at absolutePath.
package com.gogotown.app.sdk.business.photo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RotateImageViewAware extends ImageViewAware {

    private final String absolutePath;

    public RotateImageViewAware(ImageView imageView, String absolutePath) {
        super(imageView);
        this.absolutePath = absolutePath;
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        int degree = BitmapUtil.readPictureDegree(absolutePath);
        super.setImageBitmapInto(BitmapUtil.rotate(bitmap, degree), view);
    }
}
