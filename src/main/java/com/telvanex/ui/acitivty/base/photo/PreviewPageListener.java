package com.telvanex.ui.acitivty.base.photo;

import android.support.v4.view.ViewPager;

class PreviewPageListener implements ViewPager.OnPageChangeListener{

	final PreviewActivity activity;

	PreviewPageListener(PreviewActivity activity) {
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
		// The new position is not passed on here, so updateIndex() has to read it itself.
		activity.updateIndex();
	}
}
