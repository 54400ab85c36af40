/*
 * Keeps the order tabs in step with the pager. When a page is selected, all tabs are re-enabled,
 * then the title and tab view at that index are disabled to mark the current tab; the scroll
 * callbacks do nothing.
 */
package com.telvanex.ui.acitivty.profile;

import android.support.v4.view.ViewPager;

class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

	final MyOrderActivity orderActivity;

	OrderPageChangeListener(MyOrderActivity inOrderActivity) {
		orderActivity = inOrderActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		orderActivity.enableTabs();
		// position must be a valid index into both tabTitles and tabViews.
		orderActivity.tabTitles.get(position).setEnabled(false);
		orderActivity.tabViews.get(position).setEnabled(false);

	}

}
