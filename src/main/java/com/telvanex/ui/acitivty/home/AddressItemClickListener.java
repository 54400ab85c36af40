/*
 * Handles a tap on a saved address in SelectAddressActivity, in one of two modes chosen by its
 * sideslipEnabled flag. In that mode the tap opens EditAddressActivity with the address, a title,
 * and the update and delete actions looked up in the loaded address result, for request code 11.
 * Otherwise the address is marked and handed back to the caller as this screen's result, and the
 * screen closes.
 */
package com.telvanex.ui.acitivty.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.domain.order.OrderAddressDomain;
import com.gogotown.app.sdk.tool.IntentTool;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final SelectAddressActivity selectAddressActivity;

    AddressItemClickListener(SelectAddressActivity activity) {
        selectAddressActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderAddressDomain address = (OrderAddressDomain) selectAddressActivity.adapter.getItem(position);
        // A position with no item gives null, and the tap is then ignored.
        if (address != null) {
            if (selectAddressActivity.sideslipEnabled) {
                // Without loaded result data there are no actions to look up, so the tap is
                // ignored.
                if (selectAddressActivity.addressResult.data != null) {
                    Intent intent = new Intent(selectAddressActivity.ct, EditAddressActivity.class);
                    intent.putExtra(AppState.ACTION_DOMAIN_KEY, ApiPaths.findActionByRel(selectAddressActivity.addressResult.data.actions, ApiPaths.API_ADDRESS_UPDATE));
                    intent.putExtra(AppState.HTTP_RESULT_KEY, ApiPaths.findActionByRel(selectAddressActivity.addressResult.data.actions, ApiPaths.API_ADDRESS_DELETE));
                    intent.putExtra(AppState.DATA_KEY, address);
                    intent.putExtra(AppState.EXTRA_TITLE, "\u4FEE\u6539\u5730\u5740");
                    IntentTool.startActivityForResult(selectAddressActivity, intent, 11);
                }
            } else {
                // Status "1" is set on the same object that goes into the result, so the caller
                // receives it already marked.
                address.status = "1";
                Intent intent = selectAddressActivity.getIntent();
                intent.putExtra(AppState.DATA_KEY, address);
                // The incoming intent is reused, so its extras go back along with the chosen
                // address.
                selectAddressActivity.setResult(Activity.RESULT_OK, intent);
                selectAddressActivity.finish();
            }
        }
    }
}
