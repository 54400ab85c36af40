/*
 * Gives settings tests one way in: the tabs from LaunchTestBase, switched to the profile tab, then
 * a tap on its settings row.
 */
package com.telvanex.ui.acitivty.profile.settings;

import com.telvanex.R;
import com.telvanex.ui.acitivty.logo.LaunchTestBase;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

/** Settings-area helpers: the app started as a user starts it, then "我的" and its "设置" row. */
public abstract class SettingsTestBase extends LaunchTestBase {

    /** Opens the tabs, taps "我的", waits for the profile and taps its settings row. */
    protected SettingsActivity openSettings() {
        // profileTab waits for the profile before the settings row is tapped.
        MainTabhostActivity tabs = profileTab(tabs());
        tabs.findViewById(R.id.ll_set).performClick();
        return next(tabs, SettingsActivity.class);
    }
}
