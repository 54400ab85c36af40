package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.domain.order.OrderAddressDomain;
import com.telvanex.ui.dialog.DialogFactory;

/**
 * Asks for confirmation before deleting one address row in the list.
 */
class AddressDeleteConfirmDialogListener implements View.OnClickListener {
    final SelectAddressActivity.AddressAdapter holder;
    private final OrderAddressDomain domain;

    AddressDeleteConfirmDialogListener(SelectAddressActivity.AddressAdapter holder, OrderAddressDomain domain) {
        this.holder = holder;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {
        // The title is empty. The delete request is sent only from AddressDeleteRequestListener,
        // which is attached to this dialog.
        DialogFactory.createBlueInfoDialog(holder.activity.ct, "", "是否要删除该地址?", null, new AddressDeleteRequestListener(this, domain));
    }
}
