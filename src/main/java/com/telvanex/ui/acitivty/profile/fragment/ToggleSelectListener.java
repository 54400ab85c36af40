/*
 * Forwards taps on the select-all row to toggleSelectAll, which flips the box and copies its state
 * to every order.
 */
package com.telvanex.ui.acitivty.profile.fragment;

import android.view.View;

class ToggleSelectListener implements View.OnClickListener {
	final MyOrderListFragment fragment;
	ToggleSelectListener(MyOrderListFragment orderListFragment){
		fragment = orderListFragment;
	}
	@Override
	public void onClick(View v) {
		fragment.toggleSelectAll();
	}
}
