/*
 * Forwards the id of the newly checked radio button in the tab group to the activity's
 * onTabChecked.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.widget.RadioGroup;

class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MainTabhostActivity activity;

    MainTabCheckListener(MainTabhostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        activity.onTabChecked(checkId);
    }
}
