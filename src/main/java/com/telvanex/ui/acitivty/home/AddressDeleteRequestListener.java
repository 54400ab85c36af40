/*
 * Sends the address delete request after the user confirms. It looks up the delete endpoint among
 * the actions of the activity's last address-list result and submits the address id as a form.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.order.OrderAddressDomain;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.HashMap;
import java.util.Map;

class AddressDeleteRequestListener implements View.OnClickListener {
    final AddressDeleteConfirmDialogListener listener;
    private final OrderAddressDomain domain;

    AddressDeleteRequestListener(AddressDeleteConfirmDialogListener listener, OrderAddressDomain domain) {
        this.listener = listener;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {
        ActionDomain action = ApiPaths.findActionByRel(listener.adapter.activity.addressResult.data.actions, ApiPaths.API_ADDRESS_DELETE);
        // No matching action means there is no URL to call, so only a toast is shown and nothing
        // is recorded on the activity.
        if (action == null) {
            listener.adapter.activity.toast("没有找到服务器接口");
        } else {
            listener.adapter.activity.showProgress("刪除", true);
            // Set before the request goes out, so the activity already holds the target address
            // whenever it reads this field afterwards.
            listener.adapter.activity.addressToDelete = domain;
            Map<String, String> map = new HashMap<String, String>();
            map.put("ids", domain.address_id);
            HttpApi.getForm(HttpResultBaseUploadDomain.class, action.href, map, listener.adapter.activity, 10);
        }
    }
}
