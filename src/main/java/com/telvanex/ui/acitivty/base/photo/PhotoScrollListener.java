/*
 * Works on the process-wide ImageLoader singleton. A pause set here also holds back loads from any
 * other screen until the next non-fling state.
 */
package com.telvanex.ui.acitivty.base.photo;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses the thumbnail loading while the grid is flung and resumes it once the grid stops or is
 * dragged slowly, so flinging stays smooth.
 */
class PhotoScrollListener implements AbsListView.OnScrollListener {

	final PhotoFragment fragment;

	PhotoScrollListener(PhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		ImageLoader loader = ImageLoader.getInstance();
		// Nothing to pause before the loader has been configured.
		if (!loader.isInited())
			return;
		if (scrollState == SCROLL_STATE_FLING) {
			loader.pause();
		} else {
			// SCROLL_STATE_IDLE and SCROLL_STATE_TOUCH_SCROLL both land here, so loading starts
			// again as soon as the finger is back on the grid.
			loader.resume();
		}
	}

	/**
	 * Left empty because only state changes matter, not each scroll step.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
