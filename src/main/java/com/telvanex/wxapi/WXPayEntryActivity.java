/*
 * Takes the WeChat SDK's pay response through handleIntent and hands its errCode to the app's pay
 * screen as a broadcast, then finishes without setting a content view of its own.
 */
package com.telvanex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvanex.comm.config.ApiPaths;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：微信支付后启动本页面，把结果(errCode: 0 成功, -1 失败, -2 取消)
 * 以广播 ApiPaths.WXPAY_RESULT_ACTION 的 result_code 发给本应用的支付页面，然后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent(ApiPaths.WXPAY_RESULT_ACTION);
		// Setting the package limits the broadcast to receivers inside this app, so other
		// installed apps do not receive the pay result.
		intent.setPackage(getPackageName());
		intent.putExtra("result_code", resp.errCode);
		sendBroadcast(intent);
		finish();
	}
}
