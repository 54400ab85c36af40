/*
 * Opens AboutActivity from the settings screen when tapped, starting it through IntentTool with
 * the settings activity's context and no extras.
 */
package com.telvanex.ui.acitivty.profile.settings;

import android.content.Intent;
import android.view.View;

import com.gogotown.app.sdk.tool.IntentTool;

class AboutClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    AboutClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.ct, AboutActivity.class);
        IntentTool.startActivity(activity.ct, intent);
    }
}
