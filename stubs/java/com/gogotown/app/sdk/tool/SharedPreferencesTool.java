// Stand-in for the maker's SDK class com.gogotown.app.sdk.tool.SharedPreferencesTool: reads and
// writes the app's settings in one SharedPreferences file (PREFS_NAME); writes are committed at once.
package com.gogotown.app.sdk.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesTool {

    /** The one preferences file behind every call here. */
    public static final String PREFS_NAME = "gogotown_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferences(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean getSharedPreferences(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setEditor(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void setEditor(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    /** Removes every key of the file. */
    public static void clearEditor(Context context) {
        prefs(context).edit().clear().commit();
    }
}
