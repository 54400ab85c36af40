/*
 * Flips one order's selection when its select row is tapped, redraws the list so the checkbox
 * follows, and then lets the fragment recompute the select-all box.
 */
package com.telvanex.ui.acitivty.profile.fragment;

import android.view.View;

import com.telvanex.domain.order.OrderDomain;

class OrderSelectListener implements View.OnClickListener {
	final MyOrderListFragment.OrderAdapter adapter;
	private final OrderDomain order;
	OrderSelectListener(MyOrderListFragment.OrderAdapter orderAdapter, OrderDomain orderDomain){
		adapter = orderAdapter;
		order = orderDomain;
	}
	@Override
	public void onClick(View v) {
		order.is_select = !order.is_select;
		adapter.notifyDataSetChanged();
		adapter.fragment.syncSelectAll();
	}
}
