/*
 * Opens the address editor for one row's address. It passes the update action, the address itself
 * and an edit title as extras, then starts the editor for a result from the adapter's activity.
 */
package com.telvanex.ui.acitivty.profile;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.domain.order.OrderAddressDomain;
import com.telvanex.ui.acitivty.home.EditAddressActivity;
import com.gogotown.app.sdk.tool.IntentTool;

/**
 * 编辑地址触发事件
 */
class AddressEditClickListener implements View.OnClickListener {

	private final OrderAddressDomain address;
	final MyAddressActivity.AddressAdapter adapter;

	AddressEditClickListener(MyAddressActivity.AddressAdapter inAdapter,
			OrderAddressDomain inAddress) {
		adapter = inAdapter;
		address = inAddress;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				adapter.activity.ct,
				EditAddressActivity.class);
		intent.putExtra(AppState.ACTION_DOMAIN_KEY,
				ApiPaths.findActionByRel(null,
						ApiPaths.API_ADDRESS_UPDATE));
		intent.putExtra(AppState.DATA_KEY, address);
		intent.putExtra(AppState.EXTRA_TITLE, "修改地址");
		// Request code 11 separates this edit from the add flow, which uses 10 in
		// MyAddressEditClickListener.
		IntentTool.startActivityForResult(
				adapter.activity, intent, 11);
	}

}
