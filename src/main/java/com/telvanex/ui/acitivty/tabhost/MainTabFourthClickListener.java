package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

class MainTabFourthClickListener implements View.OnClickListener {
    final MainTabhostActivity activity;

    MainTabFourthClickListener(MainTabhostActivity activity) {
        this.activity = activity;
    }

    /**
     * Checks the fourth tab by hand and clears the rest, then switches using the clicked view's
     * id.
     */
    @Override
    public void onClick(View view) {
        activity.rbFirstTab.setChecked(false);
        activity.rbSecondTab.setChecked(false);
        activity.rbThirdTab.setChecked(false);
        activity.rbFourthTab.setChecked(true);
        activity.rbFifthTab.setChecked(false);
        activity.switchTab(view.getId());
    }
}
