/*
 * Routes a tap on an opinion item through ActionRouter, using the opinion's action and the
 * adapter's activity context. The head listener does the same with head_action.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.profile.OpinionDomain;

/**
 * 建议响应动作
 */
class OpinionActionClickListener implements View.OnClickListener {

	private final OpinionDomain opinion;
	final MyOpinionActivity.OpinionListAdapter adapter;

	OpinionActionClickListener(MyOpinionActivity.OpinionListAdapter inAdapter,
			OpinionDomain inOpinion) {
		adapter = inAdapter;
		opinion = inOpinion;
	}

	@Override
	public void onClick(View v) {
		ActionRouter.route(adapter.activity.ct,
				opinion.action);
	}

}
