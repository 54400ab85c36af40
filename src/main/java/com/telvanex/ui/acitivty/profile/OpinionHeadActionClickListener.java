/*
 * Routes a tap on an opinion's avatar through ActionRouter, using the opinion's head_action and
 * the adapter's activity context. The item listener does the same with action.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.profile.OpinionDomain;

/**
 * 头像事件触发
 */
class OpinionHeadActionClickListener implements View.OnClickListener {

	private final OpinionDomain opinion;
	final MyOpinionActivity.OpinionListAdapter adapter;

	OpinionHeadActionClickListener(MyOpinionActivity.OpinionListAdapter inAdapter,
			OpinionDomain inOpinion) {
		adapter = inAdapter;
		opinion = inOpinion;
	}

	@Override
	public void onClick(View v) {
		ActionRouter.route(adapter.activity.ct,
				opinion.head_action);
	}

}
