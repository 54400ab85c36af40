/*
 * Asks the catering application activity to refresh on click and leaves the screen open, unlike
 * the close and done listeners.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

class JoinCateringApplyRefreshClickListener implements View.OnClickListener {

	final JoinCateringApplyActivity applyActivity;

	JoinCateringApplyRefreshClickListener(
			JoinCateringApplyActivity inApplyActivity) {
		applyActivity = inApplyActivity;
	}

	@Override
	public void onClick(View v) {
		applyActivity.refresh();

	}

}
