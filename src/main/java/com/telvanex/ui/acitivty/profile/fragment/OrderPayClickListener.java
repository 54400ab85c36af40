/*
 * Starts payment for one order when tapped: it records the order's pay type on the fragment,
 * checks WeChat support when needed, then posts to the order's btn_action href with the fragment
 * as the result callback.
 */
package com.telvanex.ui.acitivty.profile.fragment;

import android.view.View;

import com.telvanex.business.http.HttpApi;
import com.telvanex.domain.http.service.order.HttpResultOrderPayStringDomain;
import com.telvanex.domain.order.OrderDomain;
import com.gogotown.app.sdk.business.pay.PayTool;

import java.util.HashMap;

class OrderPayClickListener implements View.OnClickListener {
    final MyOrderListFragment.OrderAdapter owner;
    private final OrderDomain domain;

    OrderPayClickListener(MyOrderListFragment.OrderAdapter adapter, OrderDomain orderDomain) {
        owner = adapter;
        domain = orderDomain;
    }

    @Override
    public void onClick(View view) {
        // Set before the branch, so the fragment holds this order's pay type even when the check
        // fails and no request is sent.
        owner.fragment.payType = domain.payType;

        // WeChat payment needs a WeChat app that supports it
        if (((domain.payType & 0x40) > 0)
                && (!PayTool.getInstance().isWxPaySupported(owner.fragment.ct, "YOUR_WECHAT_APP_ID"))) {
            owner.fragment.showToast("您未安装微信，请安装微信或重新下单");
        } else {
            // Reached when bit 0x40 of payType is clear (e.g. 0x01 & 0x40 = 0) or when support is
            // confirmed; the progress dialog opens before the post, which sends an empty map under
            // request code 10.
            owner.fragment.showDialog();
            HttpApi.postForm(HttpResultOrderPayStringDomain.class, domain.btn_action.href, new HashMap(), owner.fragment, 10);
        }
    }
}
