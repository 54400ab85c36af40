/*
 * Confirm-button listener for the call-the-chef dialog. It holds the GetAddressDomain captured
 * when the dialog was built, and the CallChefClickListener whose orderDetailActivity starts the
 * call.
 */
package com.telvanex.ui.acitivty.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.telvanex.domain.food.GetAddressDomain;

/**
 * Calls the chef's number shown in the dialog directly through ACTION_CALL (CALL_PHONE
 * permission), as the help-line call does.
 */
class CallChefConfirmListener implements View.OnClickListener {
    final CallChefClickListener owner;
    private final GetAddressDomain address;

    CallChefConfirmListener(CallChefClickListener owner, GetAddressDomain address) {
        this.owner = owner;
        this.address = address;
    }

    @Override
    public void onClick(View view) {
        // A missing or empty number does nothing.
        if (address != null && !TextUtils.isEmpty(address.mobile)) {
            // The raw mobile string goes after "tel:". ACTION_CALL dials at once without the
            // dialer screen, and Android throws SecurityException when CALL_PHONE is not granted.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + address.mobile));
            owner.orderDetailActivity.startActivity(intent);
        }
    }
}
