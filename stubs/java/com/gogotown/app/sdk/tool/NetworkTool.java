// Stand-in for the maker's SDK class com.gogotown.app.sdk.tool.NetworkTool: the active network's
// type from ConnectivityManager, and a stable device id in place of the MAC address.
package com.gogotown.app.sdk.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.UUID;

public class NetworkTool {

    /** -1 when there is no connected network, else its ConnectivityManager type (0 mobile, 1 wifi ...). */
    public static int NetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return -1;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    /**
     * Android no longer gives apps the MAC address; this answers a stable device id instead:
     * ANDROID_ID, or else a random id made once and kept in a preferences file of its own.
     */
    public static String getMac(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() > 0) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("gogotown_device", Context.MODE_PRIVATE);
        synchronized (NetworkTool.class) {
            id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", id).commit();
            }
        }
        return id;
    }
}
