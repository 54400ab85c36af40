/*
 * Moves from the catering join screen to the application screen. It forwards the join activity's
 * actionDomain under the action domain key, starts the application activity, and then finishes the
 * join screen so it does not remain behind it.
 */
package com.telvanex.ui.acitivty.profile;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.AppState;
import com.gogotown.app.sdk.tool.IntentTool;

class JoinCateringNextClickListener implements View.OnClickListener {

	final JoinCateringActivity joinCateringActivity;

	JoinCateringNextClickListener(
			JoinCateringActivity inJoinCateringActivity) {
		joinCateringActivity = inJoinCateringActivity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(
				joinCateringActivity.ct,
				JoinCateringApplyActivity.class);
		intent.putExtra(AppState.ACTION_DOMAIN_KEY,
				joinCateringActivity.actionDomain);
		IntentTool.startActivity(
				joinCateringActivity.ct,
				intent);
		joinCateringActivity.finish();

	}

}
