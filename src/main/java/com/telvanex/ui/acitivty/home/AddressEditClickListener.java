/*
 * Opens EditAddressActivity carrying the add-address action found in the activity's loaded
 * address-list data, and starts it for a result with code 10.
 */
package com.telvanex.ui.acitivty.home;

import android.content.Intent;
import android.view.View;

import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.gogotown.app.sdk.tool.IntentTool;

class AddressEditClickListener implements View.OnClickListener {
    final SelectAddressActivity activity;

    AddressEditClickListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without loaded data there is no action list to search, so the tap does nothing.
        if (activity.addressResult.data != null) {
            Intent intent = new Intent(activity.ct, EditAddressActivity.class);
            intent.putExtra(AppState.ACTION_DOMAIN_KEY, ApiPaths.findActionByRel(activity.addressResult.data.actions, ApiPaths.API_ADDRESS_ADD));
            IntentTool.startActivityForResult(activity, intent,
                    10);
        }
    }
}
