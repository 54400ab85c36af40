package com.telvanex.ui.acitivty.tabhost.fragments;

import android.view.View;

import com.telvanex.business.action.ActionRouter;
import com.telvanex.domain.order.MotherDomain;

/**
 * 控点击处理<br>
 */
class MotherActionClickListener implements View.OnClickListener {

	final FindMotherFragment.MotherAdapter motherViewHolder;
	private final MotherDomain mother;

	MotherActionClickListener(FindMotherFragment.MotherAdapter motherViewHolder, MotherDomain mother) {
		this.motherViewHolder = motherViewHolder;
		this.mother = mother;
	}

	@Override
	public void onClick(View v) {
		// Hands the chef's own action to ActionRouter, using the host activity of the adapter's
		// fragment.
		ActionRouter.handleAction(motherViewHolder.fragment.getActivity(), mother.action);
	}
}
