/*
 * Turns message 11 from AliPayThread into the fragment's onPaySuccess or onPayFailure by reading
 * the Alipay result string the message carries.
 */
package com.telvanex.ui.acitivty.profile.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 支付结果异步通知
 */
class MessageHandler extends Handler{
	final MyOrderListFragment fragment;
	
	MessageHandler(MyOrderListFragment orderListFragment){
		fragment = orderListFragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
			String result = (String) msg.obj;		
			// Only a string containing resultStatus={9000} counts as paid; a null string, an empty
			// one or any other status is a failure.
			if (!TextUtils.isEmpty(result) && result.contains("resultStatus={9000}")) {			
				/*如果返回成功则进行业务逻辑的处理*/
				fragment.onPaySuccess();
			} else {
				/*如果返回失败则进行业务逻辑的处理*/
				fragment.onPayFailure();
			}
			break;
		}

	}
}
