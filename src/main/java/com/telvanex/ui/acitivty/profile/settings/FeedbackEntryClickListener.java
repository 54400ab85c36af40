/*
 * Passes a tap on the settings feedback row to ActionRouter, with the action SettingsActivity read
 * from its own launching intent.
 */
package com.telvanex.ui.acitivty.profile.settings;

import android.view.View;

import com.telvanex.business.action.ActionRouter;

class FeedbackEntryClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    FeedbackEntryClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        ActionRouter.route(activity.ct, activity.action);
    }
}
