// Stand-in for the maker's SDK class com.gogotown.app.sdk.tool.BitmapHelp: hands out shared image
// loaders (com.a.a.a_2), one per disk-cache folder and default image. Accepts a null Context (the
// app asks before its fragment has one): the loader then uses a context seen before, or the view's.
package com.gogotown.app.sdk.tool;

import android.content.Context;

import com.a.a.a_2;

import java.util.HashMap;
import java.util.Map;

public class BitmapHelp {

    private static final Map<String, a_2> LOADERS = new HashMap<String, a_2>();
    private static Context appContext;

    /** The loader for pictures, with defaultResId shown while loading, on failure and for no URI. */
    public static a_2 getBitmapUtils(Context context, String diskCacheDir, int defaultResId) {
        return get(context, diskCacheDir, defaultResId);
    }

    /** The loader for head pictures (avatars), with defaultResId as its default image. */
    public static a_2 getHeadBitmapUtils(Context context, String diskCacheDir, int defaultResId) {
        return get(context, diskCacheDir, defaultResId);
    }

    private static synchronized a_2 get(Context context, String diskCacheDir, int defaultResId) {
        if (context != null && appContext == null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
        String key = diskCacheDir + "|" + defaultResId;
        a_2 loader = LOADERS.get(key);
        if (loader == null) {
            loader = new a_2(appContext, diskCacheDir, defaultResId);
            LOADERS.put(key, loader);
        }
        return loader;
    }
}
