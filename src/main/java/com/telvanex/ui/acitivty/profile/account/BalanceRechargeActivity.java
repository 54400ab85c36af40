/*
 * Tops up the user's account balance through one of three payment channels chosen by check box.
 * submitRecharge picks a channel code, validates the amount and asks the server for payment data;
 * handleHttpResult then calls launchPay, which hands that data to the matching payment SDK.
 * Results come back by two paths: the WeChat result arrives as a broadcast to WXPayBroadcast, and
 * the UnionPay result arrives in onActivityResult. Both lead to onRechargeSuccess, which adds the
 * amount to the stored user and opens the status page, or to showFailureView, which offers cancel
 * or retry.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.service.order.HttpResultOrderPayStringDomain;
import com.telvanex.domain.logo.SwitchFunctionDomain;
import com.telvanex.domain.logo.UserDomain;
import com.telvanex.domain.order.WeixinPayDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.business.log.LogHelper;
import com.gogotown.app.sdk.business.pay.PayTool;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.GsonUtil;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class BalanceRechargeActivity extends BaseFragmentActivity {

	@ViewInject(R.id.iv_left)
	View backIcon;

	@ViewInject(R.id.ll_pay)
	View payLayout;

	@ViewInject(R.id.iv_clear)
	View clearIcon;

	// 充值失败后
	@ViewInject(R.id.ll_pay_failure)
	View failureLayout;

	@ViewInject(R.id.ll_alipay)
	View alipayLayout;

	@ViewInject(R.id.ll_umspay)
	View unionPayLayout;

	@ViewInject(R.id.ll_weixin)
	View weixinLayout;

	@ViewInject(R.id.cb_alipay)
	CheckBox alipayCheck;

	@ViewInject(R.id.cb_umspay)
	CheckBox unionPayCheck;

	@ViewInject(R.id.cb_weixin)
	CheckBox weixinCheck;

	@ViewInject(R.id.et_balance)
	EditText balanceEdit;

	@ViewInject(R.id.bt_submit)
	View submitView;

	@ViewInject(R.id.bt_cancel)
	View cancelView;

	@ViewInject(R.id.bt_repay)
	View repayView;

	HttpResultOrderPayStringDomain payResult;

	ActionDomain rechargeAction;

	/**
	 * Channel code used as a bit flag: 8 selects Alipay, 1 UnionPay and 64 WeChat, and launchPay
	 * tests it with bitwise and.
	 */
	int payType = 0;

	private WXPayBroadcast payReceiver;

	UserDomain user;

	/**
	 * Set from the amount field in submitRecharge and sent as the money parameter.
	 */
	String money;

	/**
	 * Message handler for payment results, built with a reference to this activity.
	 */
	Handler mHandler = new PayResultHandler(this);

	private void showTitle() {
		UiHelper.setTitleWithBack(this, "余额充值", null);
		backIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * 支付结果监听
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册广播接收“微信支付结果”的广播
		payReceiver = new WXPayBroadcast();
		IntentFilter filter = new IntentFilter(ApiPaths.WXPAY_RESULT_ACTION);
		// On API 33 and above the receiver is registered as not exported, so only broadcasts from
		// this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(payReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver added in onCreate so it does not outlive the activity.
		if (payReceiver != null) {
			unregisterReceiver(payReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected boolean shouldInit() {
		// Closes the page and returns false unless the stored user has the balance-recharge
		// action, whose href submitRecharge calls.
		boolean result = false;
		user = commDBDAO.getUser();
		if (user == null) {
			finish();
		} else {
			rechargeAction = ApiPaths.findActionByRel(user.actions,
					ApiPaths.API_BALANCE_RECHARGE);
			if (rechargeAction == null) {
				finish();
			} else {
				result = true;
			}
		}
		return result;
	}

	public void submitRecharge() {
		// Check boxes are tested in a fixed order, so if several are checked Alipay wins, then
		// UnionPay, then WeChat.
		if (alipayCheck.isChecked()) {
			payType = 8;
		} else if (unionPayCheck.isChecked()) {
			payType = 1;
		} else if (weixinCheck.isChecked()) {
			payType = 64;
			boolean support = PayTool.getInstance().isWxPaySupported(ct,
					"YOUR_WECHAT_APP_ID");
			// WeChat is only kept when the SDK reports it as installed and supported; otherwise
			// the method returns before any request.
			if (support) {

			} else {
				toast("您未安装微信,请选用其他支付方式");
				return;
			}
		} else {
			toast("请选择支付方式");
			return;
		}
		money = balanceEdit.getText().toString();
		// Only the amount's length is checked here: an empty field or one digit such as "5" is
		// rejected, while "10" or longer is sent as typed.
		if (TextUtils.isEmpty(money) || money.length() < 2) {
			toast("输入10-1000元整数金额");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("payType", payType + "");
			params.put("money", money);
			showProgress("正在充值中...", false);
			// The response comes back to handleHttpResult tagged 100.
			HttpApi.getForm(HttpResultOrderPayStringDomain.class,
					rechargeAction.href, params, this, 100);
		}
	}

	public void bindClickListeners() {
		alipayLayout.setOnClickListener(new AlipayChannelListener(this));
		unionPayLayout.setOnClickListener(new UnionPayChannelListener(this));
		weixinLayout.setOnClickListener(new WeixinChannelListener(this));
		applyPaySwitches();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void reload() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_profile_account_blance_recharge);
	}

	@Override
	protected void init() {
		showTitle();
		bindClickListeners();
		payLayout.setVisibility(View.VISIBLE);
		failureLayout.setVisibility(View.GONE);
		submitView.setOnClickListener(new RechargeClickListener(this));
		balanceEdit.addTextChangedListener(new RechargeAmountWatcher(this));
		clearIcon.setOnClickListener(new ClearInputClickListener(this));
	}

	/**
	 * 处理充值后到充值状态的结果,支付结果
	 */
	@Override
	public void handleHttpResult(int code, int api, Object object) {
		dismissProgress();
		if (code == 1) {
			switch (api) {
			case 100:
				// The response is kept in payResult because launchPay and onRechargeSuccess both
				// read it later.
				payResult = (HttpResultOrderPayStringDomain) object;
				if (payResult.api_status == 1) {
					try {
						// Any exception from starting a payment SDK is caught here and reported as
						// a failed payment.
						launchPay();
					} catch (Exception e) {
						e.printStackTrace();
						toast("支付失败");
					}
				} else {
					toast(payResult.info + "");
				}
				break;
			}
		} else {
			if (100 == api) {
				toast("服务器异常");
			} else {
				UiHelper.showErrorToast(ct, code, object);
			}
		}
	}

	/**
	 * 调起支付方式
	 */
	public void launchPay() {
		// Does nothing when the server returned no payment data.
		if (payResult == null || payResult.data == null) {

		} else {
			// 支付宝
			if ((payType & 8) > 0) {
				new AliPayThread(this).start();
			}
			// 银联
			else if ((payType & 1) > 0) {
				String pay_info = payResult.data.pay_string;
				// UnionPay needs the server's pay string; an empty one is reported as failure
				// without opening the payment control.
				if (!TextUtils.isEmpty(pay_info)) {
					LogHelper.i("银联" + pay_info);
					PayTool.getInstance().uPPay(this, pay_info,
							AppState.DEFAULT_CODE);
				} else {
					toast("支付失败");
				}
			}
			// 微信
			else if ((payType & 64) > 0) {
				WeixinPayDomain wxpayDomain = payResult.data.weixinPay;
				if (wxpayDomain == null) {
					toast("支付失败");
				} else {
					// Copies each field of the server's WeChat order into the SDK request
					// unchanged.
					PayReq req = new PayReq();
					req.appId = wxpayDomain.appId;
					req.partnerId = wxpayDomain.partnerId;
					req.prepayId = wxpayDomain.prepayId;
					req.nonceStr = wxpayDomain.nonceStr;
					req.timeStamp = wxpayDomain.timeStamp;
					req.packageValue = wxpayDomain.packageValue;
					req.sign = wxpayDomain.sign;
					System.out.println("wxpayDomain:" + wxpayDomain);
					toast("转到微信支付...");
					IWXAPI msgApi = WXAPIFactory.createWXAPI(ct,
							"YOUR_WECHAT_APP_ID");
					// The API object is registered before the payment call is made.
					UiHelper.registerWeixin(ct, msgApi);
					PayTool.getInstance().weixinPay(msgApi, req);

				}
			}
		}
	}

	final void clearPayChecks() {
		alipayCheck.setChecked(false);
		unionPayCheck.setChecked(false);
		weixinCheck.setChecked(false);
	}

	final void onRechargeSuccess() {
		// Only acts when the last server response carried payment data.
		if (payResult.data != null) {
			Intent intent = new Intent(ct, BalanceRechargeStatusActivity.class);
			String balance = balanceEdit.getText().toString();
			if (!TextUtils.isEmpty(balance)) {
				// The typed amount is added to both total and available balance and the user is
				// saved; for example 50 added to a total of 120.5 gives 170.5.
				double money = Double.parseDouble(balance);
				user.totalBalance = user.totalBalance + money;
				user.ableBalance = user.ableBalance + money;
				commDBDAO.saveUser(user);
				setResult(Activity.RESULT_OK);
			}
			// The status page receives the updated user and the amount as typed, and
			// AppState.needRefresh is set once this page closes.
			intent.putExtra(AppState.DATA_KEY, user);
			intent.putExtra(AppState.POSITION_KEY, balance);
			IntentTool.startActivity(ct, intent);
			closePage();
			AppState.needRefresh = true;
		}
	}

	final void showFailureView() {
		// Hides the back icon and payment form so the user leaves this state through the cancel or
		// retry buttons.
		backIcon.setVisibility(View.GONE);
		payLayout.setVisibility(View.GONE);
		failureLayout.setVisibility(View.VISIBLE);
		cancelView.setOnClickListener(new RechargeCancelClickListener(this));
		repayView.setOnClickListener(new RechargeRetryClickListener(this));
	}

	/**
	 * 广播接收器，用于接收异步的微信通知
	 * 
	 */
	public class WXPayBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			System.out.println("------WXPayBroadcast--------");
			if (ApiPaths.WXPAY_RESULT_ACTION.equals(action)) {
				// A missing result_code defaults to -1 and so takes the failure branch; only 0
				// counts as success.
				int result = intent.getIntExtra("result_code", -1);
				if (result == 0) {
					LogHelper.i("微信支付成功：result_code = " + result);
					onRechargeSuccess();
				} else {
					LogHelper.i("微信支付失败：result_code = " + result);
					showFailureView();
				}
			}
		}
	}

	public void closePage() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogHelper.i("requestCode:" + requestCode);
		LogHelper.i("resultCode:" + resultCode);
		LogHelper.i("data:" + data);
		/*************************************************
		 * 处理银联手机支付控件返回的支付结果
		 ************************************************/
		if (data == null) {
			toast("支付失败！");
			return;
		}
		String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String pay_result = data.getExtras().getString("pay_result");
		if (pay_result.equalsIgnoreCase("success")) {
			msg = "支付成功！";
			onRechargeSuccess();
		} else if (pay_result.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
			showFailureView();
		} else if (pay_result.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}
		toast(msg);
	}

	protected void applyPaySwitches() {
		// Reads the saved payment switches as JSON; if none are saved or parsing fails, all three
		// channels stay visible.
		String info = SharedPreferencesTool
				.getSharedPreferences(ct,
						AppStorage.SWITCH_FUNCTION_KEY, "");
		if (!TextUtils.isEmpty(info)) {
			try {
				SwitchFunctionDomain sfd = GsonUtil.toDomain(info,
						SwitchFunctionDomain.class);
				if (sfd != null) {
					// A switch equal to 0 hides that channel and unchecks its box so
					// submitRecharge cannot pick it.
					if (sfd.union_pay == 0) {
						unionPayLayout.setVisibility(View.GONE);
						unionPayCheck.setChecked(false);
					}
					if (sfd.alipay == 0) {
						alipayLayout.setVisibility(View.GONE);
						alipayCheck.setChecked(false);
					}
					if (sfd.weixin_pay == 0) {
						weixinLayout.setVisibility(View.GONE);
						weixinCheck.setChecked(false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
