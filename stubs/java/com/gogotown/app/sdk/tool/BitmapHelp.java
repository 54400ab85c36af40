// Stand-in for the maker's SDK class com.gogotown.app.sdk.tool.BitmapHelp: hands out shared image
// loaders (BitmapUtils), one per disk-cache folder and default image. Accepts a null Context (the
// app asks before its fragment has one): the loader then uses a context seen before, or the view's.
package com.gogotown.app.sdk.tool;

import android.content.Context;


import com.lidroid.xutils.BitmapUtils;
import java.util.HashMap;
import java.util.Map;

public class BitmapHelp {

    private static final Map<String, BitmapUtils> LOADERS = new HashMap<String, BitmapUtils>();
    private static Context appContext;

    /** The loader for pictures, with defaultResId shown while loading, on failure and for no URI. */
    public static BitmapUtils getBitmapUtils(Context context, String diskCacheDir, int defaultResId) {
        return get(context, diskCacheDir, defaultResId);
    }

    /** The loader for head pictures (avatars), with defaultResId as its default image. */
    public static BitmapUtils getHeadBitmapUtils(Context context, String diskCacheDir, int defaultResId) {
        return get(context, diskCacheDir, defaultResId);
    }

    private static synchronized BitmapUtils get(Context context, String diskCacheDir, int defaultResId) {
        if (context != null && appContext == null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
        String key = diskCacheDir + "|" + defaultResId;
        BitmapUtils loader = LOADERS.get(key);
        if (loader == null) {
            loader = new BitmapUtils(appContext, diskCacheDir, defaultResId);
            LOADERS.put(key, loader);
        }
        return loader;
    }
}
