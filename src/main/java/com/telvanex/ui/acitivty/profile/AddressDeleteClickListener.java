package com.telvanex.ui.acitivty.profile;

import android.view.View;

import com.telvanex.domain.order.OrderAddressDomain;
import com.telvanex.ui.dialog.DialogFactory;

/**
 * 删除监听
 */
class AddressDeleteClickListener implements View.OnClickListener {

	private final OrderAddressDomain address;
	final MyAddressActivity.AddressAdapter addressHolder;

	AddressDeleteClickListener(MyAddressActivity.AddressAdapter inAddressHolder,
			OrderAddressDomain inAddress) {
		addressHolder = inAddressHolder;
		address = inAddress;
	}

	@Override
	public void onClick(View v) {
		// Deletion happens only after the dialog's confirm listener runs; the title is empty.
		DialogFactory.createBlueInfoDialog(
				addressHolder.activity.ct, "", "是否要删除该地址?", null,
				new AddressDeleteConfirmClickListener(this, address));
	}

}
