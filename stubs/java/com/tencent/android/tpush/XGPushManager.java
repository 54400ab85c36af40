// Stand-in for Tencent XG push's XGPushManager (com.tencent.android.tpush). There is no push
// server to register with: registering and unregistering only note the account (registeredAccount).
// Pushes reach the app as broadcasts sent on this machine (see XGPushBaseReceiver).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    private static volatile String account;

    public static void registerPush(Context context, String account) {
        // Only notes the account; XG push registers the device with its server.
        XGPushManager.account = account;
    }

    public static void unregisterPush(Context context) {
        account = null;
    }

    /** The account push is registered for on this device, null when not registered. */
    public static String registeredAccount() {
        return account;
    }
}
