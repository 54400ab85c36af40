/*
 * Keeps the preview activity's currentIndex in step with the page the user swipes to, and
 * refreshes the title after each selection; the scroll callbacks do nothing.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.support.v4.view.ViewPager;

class PicPreviewPageListener implements ViewPager.OnPageChangeListener{

	final PicPreviewActivity activity;

	PicPreviewPageListener(PicPreviewActivity activity) {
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
		// The index is stored before updateTitle so the title reads the new position.
		activity.currentIndex=position;
		activity.updateTitle();
	}
}
