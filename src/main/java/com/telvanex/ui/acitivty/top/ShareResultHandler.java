/*
 * Shows a toast on the activity for a share outcome sent as a Message: what -1 means cancelled, 0
 * failed, 1 succeeded.
 */
package com.telvanex.ui.acitivty.top;

import android.os.Handler;
import android.os.Message;

class ShareResultHandler extends Handler {
    final NewsDetailActivity activity;

    ShareResultHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Other what values show nothing.
        switch (message.what) {
            case -1:
                this.activity.toast("分享取消");
                break;
            case 0:
                this.activity.toast("分享失败");
                break;
            case 1:
                this.activity.toast("分享成功");
        }

    }
}
