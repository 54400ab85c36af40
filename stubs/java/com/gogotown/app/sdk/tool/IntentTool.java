// Stand-in for the maker's SDK class com.gogotown.app.sdk.tool.IntentTool: starts activities (with
// FLAG_ACTIVITY_NEW_TASK when the context is not an Activity); callers set their own transitions.
package com.gogotown.app.sdk.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IntentTool {

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, new Intent(context, cls));
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }
}
