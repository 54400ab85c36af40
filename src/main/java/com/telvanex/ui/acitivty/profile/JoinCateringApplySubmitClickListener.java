package com.telvanex.ui.acitivty.profile;

import android.view.View;

class JoinCateringApplyActionClickListener implements View.OnClickListener {

	final JoinCateringApplyActivity applyActivity;

	JoinCateringApplyActionClickListener(
			JoinCateringApplyActivity inApplyActivity) {
		applyActivity = inApplyActivity;
	}

	@Override
	public void onClick(View v) {
		// Delegates to the activity's submit.
		applyActivity.submit();

	}

}
