// Stand-in for Tencent XG push's XGPushConfig (com.tencent.android.tpush). There is no push
// service on this machine, so its debug switch does nothing.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    /**
     * Does nothing here; XG push turns its debug logging on or off with it.
     */
    public static void enableDebug(Context context, boolean debug) {
    }
}
