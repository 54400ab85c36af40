package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

class MainTabFifthClickListener implements View.OnClickListener {

    final MainTabhostActivity activity;

    MainTabFifthClickListener(MainTabhostActivity activity) {
        this.activity = activity;
    }

    /**
     * Checks the fifth tab by hand and clears the rest, then switches using the clicked view's id.
     */
    @Override
    public void onClick(View view) {
        activity.rbFirstTab.setChecked(false);
        activity.rbSecondTab.setChecked(false);
        activity.rbThirdTab.setChecked(false);
        activity.rbFourthTab.setChecked(false);
        activity.rbFifthTab.setChecked(true);
        activity.switchTab(view.getId());
    }
}
