// Stand-in for ShareSDK's UIHandler (cn.sharesdk.framework.utils.UIHandler): delivers a message
// to a Handler.Callback on the main thread.
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

    public static boolean sendEmptyMessage(final int what, final Handler.Callback callback) {
        if (callback == null) {
            return false;
        }
        return new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = what;
                callback.handleMessage(msg);
            }
        });
    }
}
