// Stand-in for the xUtils 2 BitmapUtils: loads an image URI into a view, handing on to
// universal-image-loader (memory + disk cache, last request per view wins), with the app's
// default image while loading, on failure and for a null or empty URI.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

import java.io.File;

public class BitmapUtils {

    private final Context context;
    private final String diskCachePath;
    private final DisplayImageOptions options;

    /**
     * @param context        any context, or null (the view's context is used then)
     * @param diskCachePath  directory for the disk cache, or null for UIL's own
     * @param defaultImageId drawable shown while loading, on failure and for an empty URI (0 = none)
     */
    public BitmapUtils(Context context, String diskCachePath, int defaultImageId) {
        // A null context is kept as null here, and the view's context is used later; xUtils 2
        // throws IllegalArgumentException for a null context.
        this.context = context == null ? null : context.getApplicationContext();
        this.diskCachePath = diskCachePath;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        // Here the int argument is a default image id. In xUtils 2 the int third argument is the
        // memory cache size, and default images are set with configDefaultLoadingImage and
        // configDefaultLoadFailedImage.
        if (defaultImageId != 0) {
            builder.showImageOnLoading(defaultImageId)
                    .showImageForEmptyUri(defaultImageId)
                    .showImageOnFail(defaultImageId);
        }
        options = builder.build();
    }

    /**
     * Shows the image at uri (http(s) URL, file:// URI or absolute file path) in container: as the
     * image of an ImageView, as the background of any other view.
     */
    public <T extends View> void display(T container, String uri) {
        if (container == null) {
            return;
        }
        ImageLoader loader = loader(container.getContext());
        if (uri != null && uri.startsWith("/")) {
            uri = "file://" + uri;
        }
        ImageAware aware = container instanceof ImageView
                ? new ImageViewAware((ImageView) container)
                : new BackgroundAware(container);
        loader.displayImage(uri, aware, options);
    }

    private ImageLoader loader(Context viewContext) {
        ImageLoader loader = ImageLoader.getInstance();
        synchronized (BitmapUtils.class) {
            if (!loader.isInited()) {
                Context ctx = context != null ? context : viewContext.getApplicationContext();
                if (ctx == null) {
                    ctx = viewContext;
                }
                ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(ctx);
                if (diskCachePath != null && diskCachePath.length() > 0) {
                    File dir = new File(diskCachePath);
                    if (dir.isDirectory() || dir.mkdirs()) {
                        config.diskCache(new UnlimitedDiskCache(dir));
                    }
                }
                loader.init(config.build());
            }
        }
        return loader;
    }

    /** Sets the loaded image as the view's background. */
    private static class BackgroundAware extends ViewAware {

        BackgroundAware(View view) {
            super(view);
        }

        @Override
        protected void setImageDrawableInto(Drawable drawable, View view) {
            view.setBackground(drawable);
        }

        @Override
        protected void setImageBitmapInto(Bitmap bitmap, View view) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }
}
