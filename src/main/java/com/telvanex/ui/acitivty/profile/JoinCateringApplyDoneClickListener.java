/*
 * Sets the shared AppState.needRefresh flag and then finishes the catering application screen.
 * Among these listeners it is the only close path that sets the flag.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

import com.telvanex.comm.config.AppState;

class JoinCateringApplyDoneClickListener implements View.OnClickListener {

	final JoinCateringApplyActivity applyActivity;

	JoinCateringApplyDoneClickListener(
			JoinCateringApplyActivity inApplyActivity) {
		applyActivity = inApplyActivity;
	}

	@Override
	public void onClick(View v) {
		AppState.needRefresh = true;
		applyActivity.finish();

	}

}
