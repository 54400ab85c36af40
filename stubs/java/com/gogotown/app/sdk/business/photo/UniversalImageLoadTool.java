// Stand-in for the maker's SDK class com.gogotown.app.sdk.business.photo.UniversalImageLoadTool:
// shows an image URI in an ImageAware through universal-image-loader, with one default image for
// loading, empty URI and failure.
package com.gogotown.app.sdk.business.photo;

import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class UniversalImageLoadTool {

    public static void disPlay(String uri, ImageAware imageAware, int defaultResId) {
        if (!ImageLoader.getInstance().isInited()) {
            View view = imageAware.getWrappedView();
            if (view == null) {
                return;
            }
            CheckImageLoaderConfiguration.checkImageLoaderConfiguration(view.getContext());
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .build();
        ImageLoader.getInstance().displayImage(uri, imageAware, options);
    }
}
