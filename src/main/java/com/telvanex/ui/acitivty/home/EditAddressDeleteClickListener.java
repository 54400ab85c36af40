/*
 * Asks for confirmation before deleting the address being edited, giving the dialog
 * EditAddressDeleteRequestListener to send the request.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.ui.dialog.DialogFactory;

class EditAddressDeleteClickListener implements View.OnClickListener {
    /**
     * Package-visible so EditAddressDeleteRequestListener can reach the activity.
     */
    final EditAddressActivity activity;

    EditAddressDeleteClickListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogFactory.createBlueInfoDialog(activity.ct, "", "是否要删除该地址?", null,
                new EditAddressDeleteRequestListener(this));
    }
}
