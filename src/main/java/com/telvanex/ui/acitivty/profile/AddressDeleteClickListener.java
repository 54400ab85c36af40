/*
 * Handles a tap on an address row's delete control by showing a blue info dialog with a delete
 * prompt. Only the dialog's confirm listener, built from this listener and the row's address,
 * performs the deletion.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

import com.telvanex.domain.order.OrderAddressDomain;
import com.telvanex.ui.dialog.DialogFactory;

/**
 * 删除监听
 */
class AddressDeleteClickListener implements View.OnClickListener {

	private final OrderAddressDomain address;
	/**
	 * Package-visible so the confirm listener can reach the activity through adapter.activity.
	 */
	final MyAddressActivity.AddressAdapter adapter;

	AddressDeleteClickListener(MyAddressActivity.AddressAdapter inAdapter,
			OrderAddressDomain inAddress) {
		adapter = inAdapter;
		address = inAddress;
	}

	@Override
	public void onClick(View v) {
		DialogFactory.createBlueInfoDialog(
				adapter.activity.ct, "", "是否要删除该地址?", null,
				new AddressDeleteConfirmClickListener(this, address));
	}

}
