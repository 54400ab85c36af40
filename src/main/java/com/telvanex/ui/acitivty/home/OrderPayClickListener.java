/*
 * Starts paying for the order shown in OrderDetailActivity. It first checks that an order is
 * loaded and, when the order's payType has bit 0x40 set, that PayTool reports that pay method as
 * supported on the device; a failed check shows a toast and stops. Otherwise it shows the progress
 * dialog and posts an empty form to the given pay action, and the pay string result comes back to
 * the activity with request code 10.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.domain.http.service.order.HttpResultOrderPayStringDomain;
import com.telvanex.business.http.HttpApi;
import com.gogotown.app.sdk.business.pay.PayTool;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.HashMap;

class OrderPayClickListener implements View.OnClickListener {
    private final ActionDomain actionDomain;
    final OrderDetailActivity orderDetailActivity;

    OrderPayClickListener(OrderDetailActivity activity, ActionDomain payAction) {
        orderDetailActivity = activity;
        actionDomain = payAction;
    }

    @Override
    public void onClick(View view) {
        // A null order means nothing has been loaded to pay for, so no request is sent.
        if (orderDetailActivity.order == null) {
            orderDetailActivity.toast("\u6CA1\u627E\u5230\u670D\u52A1\u5668\u63A5\u53E3");
            return;
        }
        // 0x40 in payType marks WeChat payment
        if ((orderDetailActivity.order.payType & 0x40) > 0 && !PayTool.getInstance().isWxPaySupported(orderDetailActivity.ct, "YOUR_WX_APP_ID")) {
            orderDetailActivity.toast("\u60A8\u672A\u5B89\u88C5\u5FAE\u4FE1\uFF0C\u8BF7\u5B89\u88C5\u5FAE\u4FE1\u6216\u91CD\u65B0\u4E0B\u5355");
            return;
        }
        orderDetailActivity.showDialog();
        HttpApi.postForm(HttpResultOrderPayStringDomain.class, actionDomain.href, new HashMap(), orderDetailActivity, 10);
    }
}
