/*
 * Keeps the message switch, its stored preference and push registration in step. Each change is
 * saved under AppStorage.SWITCH_MSG_KEY; checking then registers with XGPushManager using the MAC
 * from NetworkTool as the account, and unchecking unregisters.
 */
package com.telvanex.ui.acitivty.profile.settings;

import android.widget.CompoundButton;

import com.telvanex.android.app.GoGoApp;
import com.telvanex.comm.config.AppStorage;
import com.gogotown.app.sdk.tool.NetworkTool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.tencent.android.tpush.XGPushManager;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    PushSwitchListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        SharedPreferencesTool.setEditor(activity.ct, AppStorage.SWITCH_MSG_KEY, checked);
        if (checked) {
            String account = NetworkTool.getMac(activity.ct);
            // Both push calls use the application context from GoGoApp rather than the activity.
            XGPushManager.registerPush(GoGoApp.getContext(), account);
        } else {
            XGPushManager.unregisterPush(GoGoApp.getContext());
        }
    }
}
