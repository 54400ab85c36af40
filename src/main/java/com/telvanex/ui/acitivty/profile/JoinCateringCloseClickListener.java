/*
 * Finishes the catering join screen on click, without starting the application screen that the
 * next listener opens.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

class JoinCateringCloseClickListener implements View.OnClickListener {

	final JoinCateringActivity joinCateringActivity;

	JoinCateringCloseClickListener(
			JoinCateringActivity inJoinCateringActivity) {
		joinCateringActivity = inJoinCateringActivity;
	}

	@Override
	public void onClick(View v) {
		joinCateringActivity.finish();

	}

}
