// Stand-in for Tencent XG push's XGPushManager (com.tencent.android.tpush). There is no push
// server to register with: registering and unregistering do nothing. Pushes reach the app as
// broadcasts sent on this machine (see XGPushBaseReceiver).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    public static void registerPush(Context context, String account) {
    }

    public static void unregisterPush(Context context) {
    }
}
