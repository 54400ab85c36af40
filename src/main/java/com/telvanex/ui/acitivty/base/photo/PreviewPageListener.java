/*
 * Page-change listener for PreviewActivity that calls updateIndex on each page selection without
 * passing the position, so the activity works out the index itself. The scroll callbacks do
 * nothing.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.support.v4.view.ViewPager;

class PreviewPageListener implements ViewPager.OnPageChangeListener{

	final PreviewActivity activity;

	PreviewPageListener(PreviewActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onPageScrollStateChanged(int state) {	
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.updateIndex();
	}
}
