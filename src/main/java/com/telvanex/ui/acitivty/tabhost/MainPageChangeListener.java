package com.telvanex.ui.acitivty.tabhost;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainTabhostActivity activity;

    MainPageChangeListener(MainTabhostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels){
    }

    /**
     * Only page selection matters; scroll callbacks are ignored. The page index goes to
     * selectTab.
     */
    @Override
    public void onPageSelected ( int position){
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged ( int state){
    }
}
