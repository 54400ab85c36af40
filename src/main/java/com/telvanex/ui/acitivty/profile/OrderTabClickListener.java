package com.telvanex.ui.acitivty.profile;

import android.view.View;
import android.widget.TextView;

/**
 * Tab监听器
 */
class OrderTabClickListener implements View.OnClickListener {

	final MyOrderActivity orderActivity;
	private final TextView tabText;
	private final View tabView;
	private final View indicatorView;

	OrderTabClickListener(MyOrderActivity inOrderActivity, View inView,
			TextView inTextView, View inTabView) {
		orderActivity = inOrderActivity;
		tabView = inView;
		tabText = inTextView;
		indicatorView = inTabView;
	}

	/**
	 * The clicked view's tag must hold an Integer page index, or the cast fails.
	 */
	@Override
	public void onClick(View arg0) {
		int pos = (Integer) arg0.getTag();
		orderActivity.viewPager.setCurrentItem(pos);
		// Enable all tabs before disabling this one, so only the clicked tab reads as selected.
		orderActivity.enableTabs();
		tabView.setEnabled(false);
		tabText.setEnabled(false);
		// Hides the indicator view given to this tab.
		indicatorView.setVisibility(View.GONE);
	}
}
