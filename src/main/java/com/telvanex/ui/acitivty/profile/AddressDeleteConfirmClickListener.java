/*
 * Performs the address deletion once the user confirms. It looks up the delete action among the
 * actions of the activity's loaded address result, then posts the address id as a form to that
 * action's href.
 */
package com.telvanex.ui.acitivty.profile;

import android.view.View;

import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.order.OrderAddressDomain;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.HashMap;

/**
 * 地址删除确认监听器
 */
class AddressDeleteConfirmClickListener implements View.OnClickListener {

	private final OrderAddressDomain address;
	final AddressDeleteClickListener deleteListener;

	AddressDeleteConfirmClickListener(
			AddressDeleteClickListener inDeleteListener,
			OrderAddressDomain inAddress) {
		deleteListener = inDeleteListener;
		address = inAddress;
	}

	@Override
	public void onClick(View arg0) {

		// The action is resolved from addressResult.data.actions at click time, so the address
		// list must already be loaded. If the action is missing, a toast is shown and nothing is
		// sent.
		ActionDomain delete_action = ApiPaths.findActionByRel(
				deleteListener.adapter.activity.addressResult.data.actions,
				ApiPaths.API_ADDRESS_DELETE);
		if (delete_action == null) {
			deleteListener.adapter.activity.toast("没有找到服务器接口");
		} else {
			deleteListener.adapter.activity.showProgress("刪除",
					true);
			// The address is recorded on the activity before the post is sent; the "ids" parameter
			// carries its id.
			deleteListener.adapter.activity.selectedAddress = address;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("ids", address.address_id);
			// The activity and the number 10 are passed to HttpApi.postForm, and the reply type is
			// HttpResultBaseUploadDomain.
			HttpApi.postForm(HttpResultBaseUploadDomain.class,
					delete_action.href, params,
					deleteListener.adapter.activity,
					10);
		}

	}

}
