// Stand-in for Baidu mobile statistics' StatService (com.baidu.mobstat.StatService). Nothing is
// counted or sent: every method does nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
