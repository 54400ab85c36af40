/*
 * Closes the catering application screen on click by finishing it, without setting the refresh
 * flag that the done listener sets.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

class JoinCateringApplyCloseClickListener implements View.OnClickListener {

	final JoinCateringApplyActivity applyActivity;

	JoinCateringApplyCloseClickListener(
			JoinCateringApplyActivity inApplyActivity) {
		applyActivity = inApplyActivity;
	}

	@Override
	public void onClick(View v) {
		applyActivity.finish();
	}

}
