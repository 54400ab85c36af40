/*
 * Starts a batch payment when the checkout button is tapped: getSelectedOrderNos joins and checks
 * the selected order numbers, and it shows its own toast and returns null when it rejects the
 * selection.
 */
package com.telvanex.ui.acitivty.profile.fragment;

import android.view.View;

import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.domain.http.service.order.HttpResultOrderPayStringDomain;
import com.gogotown.app.sdk.business.log.LogHelper;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.HashMap;
import java.util.Map;

class CheckoutClickListener implements View.OnClickListener {
	final MyOrderListFragment fragment;
	
	CheckoutClickListener(MyOrderListFragment orderListFragment){
		fragment = orderListFragment;
	}
	@Override
	public void onClick(View v) {
		String ids = fragment.getSelectedOrderNos();
		if(ids != null){
			ActionDomain actionDomain = ApiPaths.findActionByRel(fragment.orderListResult.data.actions, ApiPaths.API_CREATE_PAY);
			if(actionDomain == null){
				fragment.showToast("没找到服务器接口");
			}else{
				Map<String, String> params = new HashMap<String, String>();
				params.put("order_no", ids);
				LogHelper.d("ceshi", ids);
				fragment.showDialog();
				// Request code 10 brings the answer back to the fragment's handleHttpResult, which
				// stores it as payResult and calls startPay.
				HttpApi.postForm(HttpResultOrderPayStringDomain.class, actionDomain.href,
						 params, fragment, 10);
			}
		}
	}
}
