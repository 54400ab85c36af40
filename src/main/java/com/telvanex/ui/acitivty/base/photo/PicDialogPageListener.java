/*
 * Keeps PicDialogActivity's dot indicator in step with the pager. Each page selection moves
 * galleryScroll to that position, while scroll progress and scroll state changes are ignored.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.support.v4.view.ViewPager;

class PicDialogPageListener implements ViewPager.OnPageChangeListener {
	final PicDialogActivity activity;
	PicDialogPageListener(PicDialogActivity activity){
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
		activity.galleryScroll.setPosition(position);
	}
}
