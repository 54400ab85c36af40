/*
 * Makes the fourth tab the only checked one of the five by setting each state directly, then
 * passes the clicked view's id to onTabChecked, as the group listener does.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

class MainTabFourthClickListener implements View.OnClickListener {
    final MainTabhostActivity activity;

    MainTabFourthClickListener(MainTabhostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.firstTab.setChecked(false);
        activity.secondTab.setChecked(false);
        activity.thirdTab.setChecked(false);
        activity.fourthTab.setChecked(true);
        activity.fifthTab.setChecked(false);
        activity.onTabChecked(view.getId());
    }
}
