package com.telvanex.ui.acitivty.base.photo;

import android.support.v4.view.ViewPager;

class PicPreviewPageListener implements ViewPager.OnPageChangeListener{

	final PicPreviewActivity activity;

	PicPreviewPageListener(PicPreviewActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {	
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// currentIndex is updated before updateTitle(), so the title reflects the newly selected
		// page.
		activity.currentIndex=arg0;
		activity.updateTitle();
	}
}
