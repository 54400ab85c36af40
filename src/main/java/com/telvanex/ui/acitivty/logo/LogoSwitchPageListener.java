/*
 * Tracks page changes in the guide: going back a page or reaching the last one stops auto-advance,
 * and each selection moves the indicator.
 */
package com.telvanex.ui.acitivty.logo;

import android.support.v4.view.ViewPager;

class LogoSwitchPageListener implements ViewPager.OnPageChangeListener {
    final LogoSwitchActivity activity;

    LogoSwitchPageListener(LogoSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int pageNum) {

        // Example: lastPage 2 and page 1 selected gives 2 > 1, so auto-advance stops; lastPage
        // starts at -1, so the first selection never stops it.
        if (LogoSwitchActivity.lastPage > pageNum) {
            activity.autoScrolling = false;
        }
        LogoSwitchActivity.lastPage = pageNum;


        // Reaching the last page also removes any pending advance message.
        if (activity.viewPager.getCurrentItem() == activity.pageViews.size() - 1) {
            activity.autoScrolling = false;
            activity.handler.removeMessages(11);
        }

        activity.galleryScroll.setPosition(pageNum);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
