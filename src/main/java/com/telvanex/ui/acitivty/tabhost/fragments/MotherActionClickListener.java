/*
 * Routes a tap on a chef entry to ActionRouter with that chef's stored action, using the activity
 * of the adapter's owning fragment as the context.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.order.MotherDomain;

/**
 * 控点击处理<br>
 */
class MotherActionClickListener implements View.OnClickListener {

	final FindMotherFragment.MotherAdapter adapter;
	private final MotherDomain mother;

	MotherActionClickListener(FindMotherFragment.MotherAdapter adapter, MotherDomain mother) {
		this.adapter = adapter;
		this.mother = mother;
	}

	@Override
	public void onClick(View v) {
		ActionRouter.handleAction(adapter.fragment.getActivity(), mother.action);
	}
}
