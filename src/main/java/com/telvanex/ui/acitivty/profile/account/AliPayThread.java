/*
 * Runs the Alipay payment on a worker thread with the order string from the recharge page's pay
 * result, then posts the returned result string to that page's handler as message 13.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.os.Message;
import android.text.TextUtils;

import com.gogotown.app.sdk.business.pay.PayTool;

class AliPayThread extends Thread {
	final BalanceRechargeActivity activity;

	AliPayThread(BalanceRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String ordersInfo = activity.payResult.data.pay_string;
		// A null or empty pay string skips the payment and shows only a failure toast.
		if (!TextUtils.isEmpty(ordersInfo)) {
			System.err.print("支付宝" + ordersInfo);
	
			String result = PayTool.getInstance().aliPay(ordersInfo, activity,
					activity.mHandler);
			Message msg = new Message();
			msg.what = 13;
			msg.obj = result;
			activity.mHandler.sendMessage(msg);
		} else {
			activity.toast("支付失败");
		}
	}
}
