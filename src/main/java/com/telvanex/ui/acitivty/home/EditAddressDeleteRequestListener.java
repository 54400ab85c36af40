/*
 * Sends the delete request for the address being edited. It uses the activity's deleteAction URL,
 * puts the address id in the "ids" form field, and passes the activity and 11 along.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.business.http.HttpApi;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;

import java.util.HashMap;
import java.util.Map;

class EditAddressDeleteRequestListener implements View.OnClickListener {
    final EditAddressDeleteClickListener listener;

    EditAddressDeleteRequestListener(EditAddressDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener.activity.deleteAction == null) {
            listener.activity.toast("没有找到服务器接口");
        } else {
            listener.activity.showProgress("刪除", true);
            Map<String, String> map = new HashMap<String, String>();
            // Requires editingAddress to be non-null; a null one throws here after the progress
            // indicator is already shown.
            map.put("ids", listener.activity.editingAddress.address_id);
            HttpApi.getForm(HttpResultBaseUploadDomain.class,
                    listener.activity.deleteAction.href, map, listener.activity, 11);
        }
    }
}
