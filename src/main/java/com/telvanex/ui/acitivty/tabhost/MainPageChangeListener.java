package com.telvanex.ui.acitivty.tabhost;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainTabhostActivity activity;

    MainPageChangeListener(MainTabhostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled (int i, float v, int i2){
    }

    /**
     * Only page selection matters; scroll callbacks are ignored. The page index goes to
     * selectTab.
     */
    @Override
    public void onPageSelected ( int i){
        activity.selectTab(i);
    }

    @Override
    public void onPageScrollStateChanged ( int i){
    }
}
