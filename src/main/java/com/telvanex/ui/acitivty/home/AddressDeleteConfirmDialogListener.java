/*
 * Shows a confirmation dialog when an address row's delete control is tapped. The same address is
 * handed to AddressDeleteRequestListener, which sends the delete request.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.domain.order.OrderAddressDomain;
import com.telvanex.ui.dialog.DialogFactory;

class AddressDeleteConfirmDialogListener implements View.OnClickListener {
    /**
     * Left package-visible because AddressDeleteRequestListener reaches the activity through it.
     */
    final SelectAddressActivity.AddressAdapter adapter;
    private final OrderAddressDomain domain;

    AddressDeleteConfirmDialogListener(SelectAddressActivity.AddressAdapter adapter, OrderAddressDomain domain) {
        this.adapter = adapter;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {
        DialogFactory.createBlueInfoDialog(adapter.activity.ct, "", "是否要删除该地址?", null, new AddressDeleteRequestListener(this, domain));
    }
}
