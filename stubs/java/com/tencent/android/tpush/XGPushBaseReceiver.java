// Stand-in for Tencent XG push's XGPushBaseReceiver (com.tencent.android.tpush). No push server
// is rebuilt: this receiver's onReceive hands the push broadcasts delivered on this machine to
// the app's callbacks. Actions (the manifest must route them to the app's subclass):
//   ACTION_PUSH_MESSAGE         -> onTextMessage(XGPushTextMessage)
//   ACTION_NOTIFICATION_CLICKED -> onNotifactionClickedResult(XGPushClickedResult)
// with the String extras "title", "content" and "custom_content".
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    /** A pushed text (in-app) message. */
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    /** A tap on a push notification. */
    public static final String ACTION_NOTIFICATION_CLICKED = "com.tencent.android.tpush.action.NOTIFICATION_CLICKED";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        // Only these two actions are handled, so onRegisterResult, onUnregisterResult, the tag
        // callbacks and onNotifactionShowedResult are never called here; XG push calls them with
        // the results of those requests.
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(title, content, customContent));
        } else if (ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            onNotifactionClickedResult(context, new XGPushClickedResult(title, content, customContent));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
