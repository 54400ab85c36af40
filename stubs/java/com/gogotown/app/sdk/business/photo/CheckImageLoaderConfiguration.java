// Stand-in for the maker's SDK class com.gogotown.app.sdk.business.photo.CheckImageLoaderConfiguration:
// makes sure universal-image-loader is initialised (with its default configuration) before use.
package com.gogotown.app.sdk.business.photo;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CheckImageLoaderConfiguration {

    public static synchronized void checkImageLoaderConfiguration(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }
}
