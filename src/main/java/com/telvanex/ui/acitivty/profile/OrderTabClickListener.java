/*
 * Switches the order pager to the clicked tab, reading the page index from the clicked view's
 * Integer tag. It then marks this tab as current by disabling its views, and hides its badge.
 */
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
	private final View badgeView;

	OrderTabClickListener(MyOrderActivity inOrderActivity, View inTabView,
			TextView inTabText, View inBadgeView) {
		orderActivity = inOrderActivity;
		tabView = inTabView;
		tabText = inTabText;
		badgeView = inBadgeView;
	}

	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		orderActivity.viewPager.setCurrentItem(pos);
		orderActivity.enableTabs();
		tabView.setEnabled(false);
		tabText.setEnabled(false);
		// Hides this tab's badge.
		badgeView.setVisibility(View.GONE);
	}
}
