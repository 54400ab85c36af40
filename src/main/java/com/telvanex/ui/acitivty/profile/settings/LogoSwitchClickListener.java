/*
 * Opens LogoSwitchActivity from the About screen after setting the static AppState.showGuideOnly
 * flag to true; nothing here resets the flag.
 */
package com.telvanex.ui.acitivty.profile.settings;

import android.view.View;

import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.logo.LogoSwitchActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class LogoSwitchClickListener implements View.OnClickListener {
    final AboutActivity activity;

    LogoSwitchClickListener(AboutActivity aboutActivity) {
        activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        AppState.showGuideOnly = true;
        IntentTool.startActivity(activity.ct, LogoSwitchActivity.class);
    }
}
