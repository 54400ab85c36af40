/*
 * Click handler that holds JoinCateringApplyActivity from construction and calls that instance's
 * submit on every tap.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

class JoinCateringApplySubmitClickListener implements View.OnClickListener {

	final JoinCateringApplyActivity applyActivity;

	JoinCateringApplySubmitClickListener(
			JoinCateringApplyActivity inApplyActivity) {
		applyActivity = inApplyActivity;
	}

	@Override
	public void onClick(View v) {
		// Delegates to the activity's submit.
		applyActivity.submit();

	}

}
