/*
 * Forwards each action event from HotFoodFragment to ActionRouter, using the fragment's current
 * activity as the context.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import com.telvanex.business.action.ActionRouter;
import com.gogotown.app.sdk.business.action.listener.OnActionListener;
import com.gogotown.app.sdk.domain.ActionDomain;

class HotFoodActionListener implements OnActionListener {
	final HotFoodFragment fragment;

	HotFoodActionListener(HotFoodFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(ActionDomain actionDomain) {
		ActionRouter.handleAction(fragment.getActivity(), actionDomain);
	}
}
