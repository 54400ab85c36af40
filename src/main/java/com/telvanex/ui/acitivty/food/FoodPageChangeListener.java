/*
 * Keeps the activity's galleryScroll indicator in step with the ViewPager by passing each newly
 * selected page index to setPosition; scroll progress and scroll state changes are ignored.
 */
package com.telvanex.ui.acitivty.food;

import android.support.v4.view.ViewPager;

class FoodPageChangeListener implements ViewPager.OnPageChangeListener {
    final FoodDetailActivity activity;

    FoodPageChangeListener(FoodDetailActivity foodDetailActivity) {
        activity = foodDetailActivity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int selectedIndex) {
        this.activity.galleryScroll.setPosition(selectedIndex);
    }

    public void onPageScrollStateChanged(int state) {
    }
}
