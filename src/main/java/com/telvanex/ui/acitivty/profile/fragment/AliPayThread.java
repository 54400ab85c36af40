/*
 * Calls PayTool.aliPay on a thread of its own with the order's pay_string, then posts the returned
 * string to the fragment's handler as message 11, where MessageHandler turns it into onPaySuccess
 * or onPayFailure.
 */
package com.telvanex.ui.acitivty.profile.fragment;

import android.os.Message;

import com.telvanex.domain.http.service.order.HttpResultOrderPayStringDomain;
import com.gogotown.app.sdk.business.pay.PayTool;

/**
 * 支付宝支付接口调用线程
 */
class AliPayThread extends Thread{
	private final HttpResultOrderPayStringDomain payDomain;
	final MyOrderListFragment fragment;
	
	AliPayThread(MyOrderListFragment orderListFragment,HttpResultOrderPayStringDomain payOrder){
		fragment = orderListFragment;
		payDomain = payOrder;
	}
	@Override
	public void run() {
		String pay_data = payDomain.data.pay_string;
		String result = PayTool.getInstance().aliPay(pay_data, fragment.getActivity(), fragment.handler);
		Message msg = new Message();
		msg.what = 11;
		msg.obj = result;
		fragment.handler.sendMessage(msg);
	}
}
