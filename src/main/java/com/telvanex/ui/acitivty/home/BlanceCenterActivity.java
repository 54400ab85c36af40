/*
 * Runs the order checkout screen. It takes an OrderDomain and a foods string from the launching
 * intent, then shows the delivery address, each shop's foods and pickup method, the price
 * breakdown and the payment choices. On submit it posts an order form and passes the returned pay
 * data to the chosen channel. init adds the list header and footer, then applyOrderData fills
 * every view; a balance reload (tag 11) reruns applyOrderData with the server's order. Results
 * come back through handleHttpResult (tags 11 and 12), onActivityResult (address 12, password 13,
 * anything else treated as a UnionPay result), the Weixin broadcast receiver, or onResume after a
 * Weixin hand-off.
 */
package com.telvanex.ui.acitivty.home;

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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.domain.food.MealTimeDomain;
import com.telvanex.domain.food.TimeDomain;
import com.telvanex.domain.food.TransportDomain;
import com.telvanex.domain.http.service.order.HttpResultAddressDomain;
import com.telvanex.domain.http.service.order.HttpResultOrderBalanceDomain;
import com.telvanex.domain.http.service.order.HttpResultOrderPayStringDomain;
import com.telvanex.domain.logo.SwitchFunctionDomain;
import com.telvanex.domain.order.CouponDomain;
import com.telvanex.domain.order.MotherDomain;
import com.telvanex.domain.order.OrderAddressDomain;
import com.telvanex.domain.order.OrderDomain;
import com.telvanex.domain.order.WeixinPayDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.acitivty.profile.MyOrderActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;
import com.telvanex.ui.dialog.DialogFactory;
import com.gogotown.app.sdk.business.log.LogHelper;
import com.gogotown.app.sdk.business.pay.PayTool;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.DES3Tool;
import com.gogotown.app.sdk.tool.GsonUtil;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlanceCenterActivity extends BaseFragmentActivity {

	@ViewInject(R.id.tv_coupon_info)
	TextView couponInfoText;

	@ViewInject(R.id.tv_available_balance)
	TextView availableBalanceText;

	@ViewInject(R.id.et_remark)
	EditText remarkEdit;

	// 送餐时间
	@ViewInject(R.id.rl_meal_time)
	View mealTimeLayout;

	@ViewInject(R.id.tv_meal_time)
	TextView mealTimeText;

	// 支付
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

	@ViewInject(R.id.cb_balancePay)
	CheckBox balancePayCheck;

	// 地址
	@ViewInject(R.id.rl_address_layout)
	View addressLayout;

	@ViewInject(R.id.rl_address)
	View addressRow;

	// 地址
	@ViewInject(R.id.tv_user_name)
	TextView userNameText;

	@ViewInject(R.id.tv_user_phonenumber)
	TextView userPhoneText;

	@ViewInject(R.id.tv_user_address)
	TextView userAddressText;

	@ViewInject(R.id.tv_default)
	TextView defaultAddressText;

	// 购物车
	@ViewInject(R.id.lv_cart)
	ListView cartListView;

	/**
	 * Created by the first refreshCartList call; later calls only notify it, so the list keeps the
	 * same adapter.
	 */
	CartAdapter cartAdapter;

	/**
	 * The order being checked out. A successful tag 11 balance response replaces it, and the
	 * prices, available balance and shop list are all read from it.
	 */
	OrderDomain order;

	MealTimeDomain deliveryMealTime;

	// ========================================================================

	MealTimeDomain selectedMealTime;

	/**
	 * Together with selectedMealTime, this must be non-null before submitOrder will post. Only
	 * selectedTime.id is sent, as hourId. Neither field is assigned by this class's own methods.
	 */
	TimeDomain selectedTime;

	@ViewInject(R.id.ll_shopping_cart)
	View shoppingCartLayout;

	/**
	 * 购物车支付总价
	 */
	@ViewInject(R.id.tv_shoppingcart_price)
	TextView shoppingCartPriceText;

	@ViewInject(R.id.btn_surepay)
	View surePayButton;

	// 底部
	@ViewInject(R.id.tv_order_price)
	TextView orderPriceText;

	/**
	 * 配送费
	 */
	@ViewInject(R.id.tv_distribution_price)
	TextView distributionPriceText;

	/**
	 * 优惠劵
	 */
	@ViewInject(R.id.tv_coupons_price)
	TextView couponPriceText;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private WXPayBroadcast wxPayReceiver;

	/**
	 * Starts null. applyOrderData copies order.address into it only while it is still null, so an
	 * address picked through request 12 survives a later balance reload.
	 */
	OrderAddressDomain address = null;

	/**
	 * Points at order.chef_list. Each entry is one shop with its food list and chosen transport;
	 * pricing, buildTransportIds and CartAdapter all read it.
	 */
	List<MotherDomain> shops = null;

	// ========================================================================
	HttpResultOrderBalanceDomain balanceResult;

	/**
	 * Response to the tag 12 create-pay request. startPayment, openSuccessPage and openMyOrders
	 * all read its data.
	 */
	HttpResultOrderPayStringDomain payStringResult;

	/**
	 * Plain password returned from the password screen (request 13). Once it is set, submitOrder
	 * sends it DES3-encoded as balancePwd.
	 */
	String balancePassword;

	/**
	 * Raw foods extra from the launching intent. requestBalance resends it unchanged as the
	 * "foods" form field.
	 */
	String foods;

	/**
	 * Set by updateTotalPrice to the order price minus the coupon plus every shop's transport fee.
	 * It is compared with order.available_Balance.
	 */
	double payTotal;

	// 支付方式
	int payType = 0;

	/**
	 * 等待微信回调
	 */
	public boolean waitingWeixinPay = false;

	Handler mHandler = new BalanceHandler(this);

	/**
	 * 微信支付的结果回调
	 * 
	 */
	public class WXPayBroadcast extends BroadcastReceiver {

		/**
		 * Reacts only to WXPAY_RESULT_ACTION. A result_code of 0 opens the success page; any other
		 * value, including the -1 default when the extra is missing, opens the order list. Both
		 * paths close this screen through finishOrder.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			final String action = intent.getAction();
			System.out.println("------WXPayBroadcast--------");
			if (ApiPaths.WXPAY_RESULT_ACTION.equals(action)) {
				final int res_code = intent
						.getIntExtra("result_code", -1);
				if (res_code == 0) { // 支付成功
					LogHelper.i("微信支付成功：result_code = " + res_code);
					openSuccessPage();
				} else {
					// 支付失败
					LogHelper.i("微信支付失败：result_code = " + res_code);
					openMyOrders();
				}
			}
		}

	}

	// ========================================================================
	@Override
	protected boolean shouldInit() {

		// Without an order the screen finishes and returns false, leaving nothing for init to
		// show.
		order = (OrderDomain) this.getIntent().getSerializableExtra(
				AppState.DATA_KEY);
		foods = this.getIntent().getStringExtra(AppState.EXTRA_FLAGS_KEY);

		if (order == null) {
			finish();
			return false;
		} else {
			return true;
		}

	}

	@Override
	protected void init() {

		// Stays hidden until updateTotalPrice has a total, then that method makes it visible.
		shoppingCartLayout.setVisibility(View.GONE);

		showOrderTitle();

		addAddressHeader();

		// 价格
		addCostFooter();

		// 数据
		applyOrderData();

	}

	private void showOrderTitle() {
		UiHelper.setTitleWithBack(this, "提交订单", null);
	}

	// ========================================================================
	// List
	public void addAddressHeader() {

		View headerView = inflater.inflate(R.layout.listview_header_address_pay,
				null);
		// Binds the header's address views into this activity's @ViewInject fields, so this must
		// run before refreshAddressView uses them. init adds the header and footer before
		// refreshCartList sets the adapter; older Android versions require headers and footers to
		// be added before setAdapter.
		ViewUtils.inject(this, headerView);
		cartListView.addHeaderView(headerView);
	}

	public void addCostFooter() {

		View footerView = inflater.inflate(R.layout.listview_footer_cost_details,
				null);
		// The footer holds the price texts that showOrderPrice and updateTotalPrice write to.
		ViewUtils.inject(this, footerView);
		cartListView.addFooterView(footerView);
	}

	public void refreshCartList() {

		// Keeps shops non-null for the adapter and the loops that read it.
		if (shops == null) {
			shops = new ArrayList<MotherDomain>();
		}
		if (cartAdapter == null) {
			cartAdapter = new CartAdapter();
			cartListView.setAdapter(cartAdapter);
		} else {
			cartAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Runs on every applyOrderData. Each time order data is applied, the balance checkbox is reset
	 * to unchecked and the stored payment switches are read again.
	 */
	public void bindClickListeners() {

		// 支付方式
		alipayLayout.setOnClickListener(new BalanceAlipayClickListener(this));

		unionPayLayout.setOnClickListener(new BalanceUnionPayClickListener(this));

		weixinLayout.setOnClickListener(new BalanceWeixinClickListener(this));

		// 余额勾选 // 开启余额支付
		balancePayCheck.setChecked(false);
		balancePayCheck.setOnClickListener(new BalanceSwitchClickListener(this));

		// 开启/关闭 第三方支付开关
		loadPaymentSwitches();

	}

	public void showOrderPrice() {

		if (order != null) {
			// 1. 订单价格 order total price
			double order_price = order.order_price;
			// For example, an order price of 23.5 is shown as "￥23.50元".
			orderPriceText.setText("￥" + String.format("%.2f", order_price) + "元");

			// 2. 优惠劵
			CouponDomain coupon = order.coupon;
			if (coupon != null) {
				// coupon_money is shown as it is, without two-decimal formatting, unlike the order
				// price.
				couponPriceText.setText("￥" + coupon.coupon_money + "元");
				if (!TextUtils.isEmpty(coupon.info)) {
					couponInfoText.setText("" + coupon.info);
					couponInfoText.setVisibility(View.VISIBLE);
				} else {
					couponInfoText.setVisibility(View.GONE);
				}
			} else {
				couponPriceText.setText("￥0元");
				couponInfoText.setVisibility(View.GONE);
			}

			updateTotalPrice();

		}
	}

	/**
	 * Requires order to be non-null. Worked example: order_price 30, a coupon of 5, and two shops
	 * with transport prices 2 and none gives transportTotal 2 and payTotal 30 - 5 + 2 = 27. The
	 * pay button's listener is bound again on every call.
	 */
	public void updateTotalPrice() {

		// 3. 配送费
		double transportTotal = 0;
		if (shops != null) {
			for (MotherDomain shop : shops) {
				final TransportDomain transportDomain = shop.transportDomain;
				if (transportDomain != null) {
					transportTotal += transportDomain.price;
				}
			}
		}
		distributionPriceText.setText(""
				+ String.format("￥%.2f", transportTotal));

		// =============================================================

		// 可用余额
		availableBalanceText.setText("本单可用" + String.format("%.2f", order.available_Balance)
				+ "元");

		// 4. 总价
		double couponMoney = 0;
		CouponDomain coupon = order.coupon;
		if (coupon != null) {
			couponMoney = coupon.coupon_money;
		}

		// The next call's return value is ignored here. It runs for its side effect: when balance
		// pay is checked, it unchecks all third-party boxes.
		payTotal = order.order_price - couponMoney + transportTotal;

		// 5. 检查是否能使用余额支付
		checkBalanceEnough();

		shoppingCartLayout.setVisibility(View.VISIBLE);
		shoppingCartPriceText.setText(String.format("%.2f", payTotal) + "元");

		surePayButton.setOnClickListener(new BalanceActionClickListener(this));

	}

	/**
	 * 开启/关闭 第三方支付开关
	 * 
	 */
	protected void loadPaymentSwitches() {
		// An empty stored string means no switches were saved, so every payment row stays as laid
		// out.
		String switch_str = SharedPreferencesTool.getSharedPreferences(ct,
				AppStorage.SWITCH_FUNCTION_KEY, "");
		if (!TextUtils.isEmpty(switch_str)) {
			try {
				// 解析成 logo对象
				SwitchFunctionDomain switchDomain = GsonUtil.toDomain(switch_str,
						SwitchFunctionDomain.class);
				if (switchDomain != null) {
					// 判断开关状态
					if (switchDomain.union_pay == 0) {
						unionPayLayout.setVisibility(View.GONE);
						unionPayCheck.setChecked(false);
					}
					if (switchDomain.alipay == 0) {
						alipayLayout.setVisibility(View.GONE);
						alipayCheck.setChecked(false);
					}
					if (switchDomain.weixin_pay == 0) {
						weixinLayout.setVisibility(View.GONE);
						weixinCheck.setChecked(false);
					}
				}
			} catch (Exception e) {
				// A parse failure is printed, and every payment row stays visible.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 下单-提交
	 */
	final void submitOrder() {
		// Checks run in this order: address, meal time, pickup methods, then payment. Each failure
		// shows a toast and returns before anything is posted.
		Map<String, String> form = new HashMap<String, String>();

		// 1.送餐地址
		if (address == null || TextUtils.isEmpty(address.address_id)) {
			toast("请填写送餐地址");
			return;
		}
		form.put("addressId", address.address_id);

		// 2.备注
		form.put("remark", remarkEdit.getText().toString());

		// 3.送餐时间
		if (selectedMealTime != null && selectedTime != null) {
			form.put("hourId", "" + selectedTime.id);// 送餐时间的小时
		} else {
			toast("用餐时间还未选择");
			return;
		}

		// 4.取餐方式
		String transportIds = buildTransportIds();
		if (TextUtils.isEmpty(transportIds)) {
			toast("取餐方式还未选择");
			return;
		}
		form.put("transportIds", transportIds);

		// 5.支付方式 （多种支付方式时是几种方式的支付方式的和）
		payType = 0;
		// Only one third-party channel is kept. The first checked of Alipay (0x08), UnionPay
		// (0x01) and Weixin (0x40) wins.
		if (alipayCheck.isChecked()) {
			payType = 0x08;
		} else if (unionPayCheck.isChecked()) {
			payType = 0x01;
		} else if (weixinCheck.isChecked()) {
			payType = 0x40;
			// 检测微信安装
			if (!PayTool.getInstance().isWxPaySupported(ct,
					"YOUR_WEIXIN_APP_ID")) {
				toast("您未安装微信,请选用其他支付方式");
				return;
			}
		}

		if (balancePayCheck.isChecked()) {
			// 余额支付方式一定是１０００
			int balance_num = Integer.valueOf("1000", 8);
			if (payType != 0) {
				payType = balance_num + payType;
			} else {
				payType = balance_num;
			}

			// 检测是否有满足支付的方式
			if (!hasEnoughPayment()) {
				// Reached when the balance is short and no third-party box is checked.
				toast("余额不够支付,可选择第三方支付.");
				return;
			}
		}

		form.put("payType", "" + payType);
		// payType is already in the form at this point, but returning here means the form is never
		// sent.
		if (payType == 0) {
			toast("支付方式还未选择");
			return;
		}

		// 判断是否设置支付密码
		if (balancePayCheck.isChecked() && TextUtils.isEmpty(balancePassword)) {
			// 需要进支付密码页面输入密码
			openPasswordPage();
			// openPasswordPage starts request 13. onActivityResult then stores the password and
			// calls submitOrder again, which gets past this check.
			return;
		}

		// 余额支付密码
		if (!TextUtils.isEmpty(balancePassword)) {
			// If encoding throws, the form is sent without balancePwd.
			try {
				String encode_str = DES3Tool.encode(balancePassword);
				form.put("balancePwd", "" + encode_str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 6. 提交信息
		ActionDomain actionDomain = this.commDBDAO
				.getActionByRel(ApiPaths.API_CREATE_PAY);
		// A missing API action closes the screen.
		if (actionDomain == null) {
			toast("没有找到服务器接口");
			this.finish();
		} else {
			this.showProgress("正在提交订单", false);
			// Tag 12 sends the response to the case 12 branch of handleHttpResult.
			HttpApi.postForm(HttpResultOrderPayStringDomain.class,
					actionDomain.href, form, this, 12);
		}

	}

	/**
	 * 检测余额支付，是否能满足全额支付
	 */
	final boolean checkBalanceEnough() {
		// 1. 未选择余额支付
		if (!balancePayCheck.isChecked()) {
			// Whatever the outcome, once balance pay is checked both branches below clear the
			// third-party boxes. The method returns false only when the balance covers payTotal;
			// for example, a balance of 30 against a total of 27 returns false.
			return true;
		}

		// 2. 余额是否充足
		if (order.available_Balance >= payTotal) {
			clearPaymentChecks();
			return false;
		}
		clearPaymentChecks();
		// 不满足余额全额支付
		return true;

	}

	/**
	 * 检测是否有满足支付的方式，余额支付、选择一种或者多种支付相加得到
	 */
	private boolean hasEnoughPayment() {
		// 1. 余额方式，
		if (balancePayCheck.isChecked()
				&& order.available_Balance < payTotal) {

			// 是否 选择了第三方支付
			if (weixinCheck.isChecked() || alipayCheck.isChecked()
					|| unionPayCheck.isChecked()) {
				// When the balance is short (for example 10 against 27), a checked third-party
				// channel is taken as covering the rest.
				return true;
			} else {
				return false;
			}
		}

		// Covers both the case where balance pay is unchecked and the case where the balance is at
		// least the total.
		return true;

	}

	/**
	 * 清除支付方勾选
	 * 
	 */
	final void clearPaymentChecks() {
		alipayCheck.setChecked(false);
		unionPayCheck.setChecked(false);
		weixinCheck.setChecked(false);
	}

	/**
	 * 取餐id (每个母订单(商家)都应当有一个取餐方式的id)
	 * 
	 * 结构：
	 * food_id,transport_id,book_no|food_id,transport_id,book_no ...
	 * 
	 */
	public String buildTransportIds() {
		// Worked example: a shop with transport id 3 and foods (id 10, 2 portions) and (id 11, 1
		// portion) builds "10,3,2|11,3,1|". The trailing bar is then dropped, giving
		// "10,3,2|11,3,1".
		StringBuffer ts = new StringBuffer();

		String ids = null;
		if (shops != null) {
			for (MotherDomain shop : shops) {

				final TransportDomain transportDomain = shop.transportDomain;
				// If any shop has no chosen transport, everything gathered so far is discarded and
				// the loop stops. The result is then null, and submitOrder asks for a pickup
				// method.
				if (transportDomain == null) {
					ts = new StringBuffer();
					break;
				}

				if (shop.food_list == null) {
					// A shop with no food list adds nothing but does not block the others.
					continue;
				}

				for (FoodInfoDomain food : shop.food_list) {
					ts.append(food.id + "," + transportDomain.id + ","
							+ food.book_no);
					ts.append("|");
				}
			}
		}

		if (ts.length() == 0) {
			ids = null;
		} else {
			int last_index = ts.lastIndexOf("|");
			// Every entry ends with "|", so in a non-empty buffer the last bar sits at length
			// minus one and is removed.
			if (ts.length() > 1 && ts.length() - 1 == last_index) {
				ids = ts.substring(0, last_index);
			} else {
				ids = null;
			}
		}

		return ids;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		LogHelper.i("requestCode:" + requestCode);
		LogHelper.i("resultCode:" + resultCode);
		LogHelper.i("data:" + data);

		// Request 12 is the address picker. With RESULT_OK but no data, the existing address is
		// simply shown again.
		if (requestCode == 12) { // 12收货地址
			if (resultCode == Activity.RESULT_OK) {

				if (data != null) {
					address = (OrderAddressDomain) data
							.getSerializableExtra(AppState.DATA_KEY);
				}
				refreshAddressView();
			}
		} else if (requestCode == 13) { // 13支付密码

			// Request 13 is handled whatever the resultCode. A non-empty password resubmits the
			// order at once.
			if (data != null) {
				balancePassword = data.getStringExtra(AppState.DATA_KEY);
				if (!TextUtils.isEmpty(balancePassword)) {
					submitOrder();
				}
			}
		} else { // 支付回调

			// Any other request code is read as a UnionPay result. "success", "fail" and "cancel"
			// are matched ignoring case. Any other value leaves msg empty and opens no page.
			if (data == null) {
				toast("支付失败！");
				return;
			}

			String msg = "";
			/*************************************************
			 * 步骤3：处理银联手机支付控件返回的支付结果
			 ************************************************/
			final String unionPayResult = data.getExtras().getString("pay_result");
			if (unionPayResult.equalsIgnoreCase("success")) {
				msg = "支付成功！";
				openSuccessPage();

			} else if (unionPayResult.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
				openMyOrders();

			} else if (unionPayResult.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
				openMyOrders();
			}
			toast(msg);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A receiver is registered on each create and released in onDestroy.
		wxPayReceiver = new WXPayBroadcast();
		// 创建IntentFilter
		IntentFilter filter = new IntentFilter(ApiPaths.WXPAY_RESULT_ACTION);
		// 注册Receiver
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// On Android 13 (TIRAMISU) and later, the receiver is registered as not exported, so
			// broadcasts from other apps do not reach it.
			this.registerReceiver(wxPayReceiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(wxPayReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {

		if (wxPayReceiver != null) {
			this.unregisterReceiver(wxPayReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After startPayment hands off to Weixin, returning to this screen closes it through
		// finishOrder. The flag is cleared first so this happens only once.
		if (waitingWeixinPay) {
			waitingWeixinPay = false;
			finishOrder();
		}
	}

	public void finishOrder() {
		// Marks the cart for refresh before the screen closes.
		AppState.needRefreshCart = true;
		this.finish();
	}

	@Override
	protected void reload() {
		ActionDomain actionDomain = commDBDAO
				.getActionByRel(ApiPaths.API_ADDRESS_LIST);
		// Loads the address list with tag 0. A failure is shown through UiHelper.showErrorToast in
		// handleHttpResult.
		if (actionDomain == null) {
			toast("没有找到服务器接口");
			finish();
		} else {
			this.showDialog();
			HttpApi.get(HttpResultAddressDomain.class, actionDomain.href, this,
					0);
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_balance_center);
	}

	@Override
	public void handleHttpResult(int type, int tag, Object result) {
		// Progress is dismissed for every response, success or failure.
		dismissProgress();

		// A type of 1 is treated as success. Tag 11 is the balance reload and tag 12 is order
		// creation.
		if (type == 1) {

			switch (tag) {
			case 11:
				balanceResult = (HttpResultOrderBalanceDomain) result;
				if (balanceResult != null) {

					if (balanceResult.data != null
							&& balanceResult.api_status == 1) {
						order = balanceResult.data;
						applyOrderData();
					} else {
						toast(balanceResult.info);
					}

				} else {
					toast("服务器异常");
				}

				break;

			case 12:
				payStringResult = (HttpResultOrderPayStringDomain) result;
				if (payStringResult != null) {
					// api_status meanings: 1 starts payment, 2 shows a delivery dialog, 3 asks for
					// the password again, and 4 reloads the balance data. Any other value shows
					// the server's info.
					if (payStringResult.api_status == 1) {
						// 支付
						try {
							startPayment();
						} catch (Exception e) {
							// An exception from startPayment is only printed, and the screen stays
							// open.
							e.printStackTrace();
						}
					} else if (payStringResult.api_status == 2) {
						// 弹框提示
						showDeliveryDialog(payStringResult.info);
					} else if (payStringResult.api_status == 3) {
						// 需要进支付密码页面输入密码
						toast(payStringResult.info);
						openPasswordPage();
					} else if (payStringResult.api_status == 4) {
						// 需要更新余额
						requestBalance();
						// The reload is started before the toast. Its tag 11 response replaces the
						// order and clears the balance checkbox through applyOrderData.
						toast(payStringResult.info);
					} else {
						toast("" + payStringResult.info);
					}
				} else {
					toast("服务器异常");
				}

				break;

			default:
				break;
			}
		} else {
			// A failure on tag 11 or 12 shows a generic toast; failures on other tags go through
			// UiHelper.showErrorToast.
			if (12 == tag) {
				toast("服务器异常");
			} else if (tag == 11) {
				toast("服务器异常");
			} else {
				UiHelper.showErrorToast(ct, type, result);
			}

		}

	}

	/**
	 * 重新请求结算中心数据
	 */
	public void requestBalance() {
		ActionDomain actionDomain = commDBDAO
				.getActionByRel(ApiPaths.API_GO_BALANCE);
		if (actionDomain == null) {
			toast("没有找到服务器接口");
		} else if (TextUtils.isEmpty(foods)) {
			// An empty foods string blocks the request and shows the same toast as a missing API
			// action.
			toast("没有找到服务器接口");
		} else {
			showProgress("正在进入结算中心..", false);
			HashMap<String, String> form = new HashMap<String, String>();
			form.put("foods", foods);
			// Tag 11 makes handleHttpResult replace the order and reapply all views.
			HttpApi.postForm(HttpResultOrderBalanceDomain.class,
					actionDomain.href, form, this, 11);
		}
	}

	/**
	 * 成功下单，去支付页面
	 */
	public void startPayment() {

		// These flags are set and caches cleared before the pay data is checked, so they stay set
		// even when data is missing.
		AppState.hotFoodNeedsReload = true;
		AppState.orderFoodNeedsReload = true;
		AppState.needRefresh = true;

		MainTabhostActivity.clearCaches();

		if (payStringResult == null || payStringResult.data == null) {
			return;
		}

		// The balance-only path needs bit 0x200 set and none of the third-party bits. For example,
		// 0x200 opens the success page at once, while 0x208 falls through to the Alipay branch.
		if ((payType & 0x200) > 0
				&& (payType & (0x08 | 0x01 | 0x40)) == 0) {
			// 余额支付
			openSuccessPage();

		} else if ((payType & 0x08) > 0) {
			// 支付宝
			new BalanceAliPayThread(this).start();

		} else if ((payType & 0x01) > 0) {
			// 银联
			final String pay_string = payStringResult.data.pay_string;
			if (!TextUtils.isEmpty(pay_string)) {
				LogHelper.i("银联" + pay_string);
				// The UnionPay result comes back through the last branch of onActivityResult.
				PayTool.getInstance().uPPay(this, pay_string,
						AppState.DEFAULT_CODE);
			} else {
				toast("支付失败");
			}

		} else if ((payType & 0x40) > 0) {
			// 微信
			final WeixinPayDomain weixinDomain = payStringResult.data.weixinPay;
			if (weixinDomain != null) {

				com.tencent.mm.sdk.modelpay.PayReq wxpayDomain = new com.tencent.mm.sdk.modelpay.PayReq();

				wxpayDomain.appId = weixinDomain.appId;
				wxpayDomain.partnerId = weixinDomain.partnerId;
				wxpayDomain.prepayId = weixinDomain.prepayId;
				wxpayDomain.nonceStr = weixinDomain.nonceStr;
				wxpayDomain.timeStamp = weixinDomain.timeStamp;
				wxpayDomain.packageValue = weixinDomain.packageValue;
				wxpayDomain.sign = weixinDomain.sign;

				System.out.println("wxpayDomain:" + weixinDomain);

				toast("转到微信支付...");

				// 微信支付
				com.tencent.mm.sdk.openapi.IWXAPI msgApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(ct, "YOUR_WEIXIN_APP_ID");

				// 将该app注册到微信
				UiHelper.registerWeixin(ct, msgApi);
				PayTool.getInstance().weixinPay(msgApi, wxpayDomain);
				// Set only after the request has been handed to Weixin; onResume uses it to close
				// the screen.
				waitingWeixinPay = true;

			} else {
				toast("支付失败");
			}
		}

	}

	/**
	 * 显示该店铺当前时间暂时不能配送哟!
	 * 
	 * @param message
	 * @return false
	 */
	public boolean showDeliveryDialog(String message) {
		if (TextUtils.isEmpty(message)) {
			// Used when the server sends no message.
			message = "您选择的用餐位置与默认送餐地址不符，不能配送哟!";
		}
		DialogFactory.showNoTitleDialog(this, message,
				new BalanceNoopClickListener(this));
		// Always returns false.
		return false;
	}

	public void openPasswordPage() {
		if (order != null) {
			// 打开密码页面
			Intent intent = new Intent(ct, PayPasswordActivity.class);

			// Passes the available balance to the password page; its result comes back as request
			// 13.
			intent.putExtra(AppState.DATA_KEY, order.available_Balance);
			IntentTool.startActivityForResult(this, intent, 13);
		}
	}

	/**
	 * 打开从支付页面跳转的支付成功页面
	 */
	final void openSuccessPage() {

		// Opens the success page with the my-order action taken from the pay data. Nothing happens
		// when data is null.
		if (payStringResult.data != null) {
			ActionDomain actionDomain = ApiPaths.findActionByRel(
					payStringResult.data.actions, ApiPaths.API_MY_ORDER);

			Intent intent = new Intent(ct, SuccessOrderActivity.class);
			intent.putExtra(AppState.ACTION_DOMAIN_KEY, actionDomain);
			IntentTool.startActivity(ct, intent);

			// Closes this screen and marks the cart for refresh.
			finishOrder();
		}
	}

	/**
	 * 打开从支付页面跳转的支付时失败或者取消的支付页面
	 */
	final void openMyOrders() {

		if (payStringResult.data != null) {
			ActionDomain actionDomain = ApiPaths.findActionByRel(
					payStringResult.data.actions, ApiPaths.API_MY_ORDER);

			Intent intent = new Intent(ct, MyOrderActivity.class);
			intent.putExtra(AppState.ACTION_DOMAIN_KEY, actionDomain);
			IntentTool.startActivity(ct, intent);

			finishOrder();
		}
	}

	protected void applyOrderData() {
		// The order of the steps below matters. The address view needs address, the adapter needs
		// shops, bindClickListeners unchecks balance pay before prices are computed, and
		// showOrderPrice sums the transport fees from shops.
		if (order != null) {
			if (address == null) {
				address = order.address;
			}
			shops = order.chef_list;
			deliveryMealTime = order.delivery;
		}

		refreshAddressView();

		// 送餐时间
		bindMealTimeClick();

		// 购物列表
		refreshCartList();

		// 支付切换, 点击事件
		bindClickListeners();

		// 底部
		showOrderPrice();

	}

	private void refreshAddressView() {

		// 地址
		addressLayout.setOnClickListener(new SelectAddressClickListener(this));

		if (address != null) {
			defaultAddressText.setVisibility(View.GONE);
			addressRow.setVisibility(View.VISIBLE);
			userNameText.setText(address.userName);
			userPhoneText.setText(address.mobile);
			// Street name and address are joined with no separator.
			userAddressText.setText(address.street_name + address.address);
		} else {
			defaultAddressText.setVisibility(View.VISIBLE);
			addressRow.setVisibility(View.GONE);
		}
	}

	private void bindMealTimeClick() {
		// 送餐时间
		mealTimeLayout.setOnClickListener(new DeliveryTimePickClickListener(this));
	}

	// ========================= Adapter =======================================

	class CartAdapter extends BaseAdapter {
		final BlanceCenterActivity activity = BlanceCenterActivity.this;

		/**
		 * Child views are cached by "row position mod 7,food index"; for example, row 9, food 2
		 * gives "2,2". A cached view is reused only if it has no parent; otherwise a new one is
		 * inflated.
		 */
		Map<String, View> viewCache = new HashMap<String, View>();

		public CartAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return shops != null ? shops.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return shops != null ? shops.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			MotherViewHolder holder;
			// A recycled row with no holder tag is rebuilt from the layout.
			if (convertView == null || convertView.getTag() == null) {
				holder = new MotherViewHolder();
				convertView = inflater.inflate(R.layout.item_blance_food, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (MotherViewHolder) convertView.getTag();
			}

			// ========================================================
			final MotherDomain shop = shops.get(position);

			// 头像
			if (shop.head_img != null) {
				headImageLoader.display(holder.headImage, shop.head_img.src);
			}
			// 店名
			holder.shopNameText.setText(shop.name);
			// 地址
			holder.shopAddressText.setText(shop.address);
			// 星星
			UiHelper.setStarLevel(shop.star_level, holder.levelFirstImage,
					holder.levelSecondImage, holder.levelThirdImage,
					holder.levelFourthImage, holder.levelFifthImage);

			// 菜列表
			List<FoodInfoDomain> foods = shop.food_list;
			if (foods == null) {
				foods = new ArrayList<FoodInfoDomain>();
			}

			// Clearing this row detaches its earlier children, so cached views that were attached
			// only here can be reused below.
			holder.foodListLayout.removeAllViews();
			for (int i = 0; i < foods.size(); i++) {

				// 1. 复用
				View childView = viewCache.get(position % 7 + "," + i);
				// A fresh holder is created for each child, and injection binds its fields to
				// whichever view was chosen.
				FoodViewHolder foodHolder = new FoodViewHolder();
				if (childView == null || childView.getParent() != null) {
					childView = inflater.inflate(R.layout.item_order_food,
							null);
				}
				// 2. 加载，加到holder中
				ViewUtils.inject(foodHolder, childView);
				holder.foodListLayout.addView(childView);

				FoodInfoDomain food = foods.get(i);

				// 1.订单类型
				UiHelper.showFoodInfo(food, foodHolder.orderTypeText,
						foodHolder.foodTypeImage, foodHolder.foodImage,
						defaultImageLoader);
				// 2.菜名
				foodHolder.foodNameText.setText(food.name);
				// 3.价格
				UiHelper.setPriceText(foodHolder.foodPriceText, food.price);
				// 4.销量
				foodHolder.foodSalesText.setText("累计订餐" + food.total_booked);
				// 5.份数
				foodHolder.foodNumText.setText(food.book_no + "份");

				// 6. 写入缓存
				viewCache.put(position % 7 + "," + i, childView);
			}

			TransportDomain transport = shop.transportDomain;
			if (transport != null) {
				// A price of 0 shows only the name; otherwise the price is appended as it is,
				// followed by "元".
				if (transport.price != 0) {
					holder.takeMealText.setText(transport.name + transport.price + "元");
				} else {
					holder.takeMealText.setText(transport.name);
				}
			} else {
				// "请选择" stays until a transport is chosen. Until every shop has one,
				// buildTransportIds returns null.
				holder.takeMealText.setText("请选择");
			}

			// 取餐方式
			holder.takeMealLayout
					.setOnClickListener(new TransportPickClickListener(this,
							shop));

			return convertView;
		}

		// ==============内部类====================
		class MotherViewHolder {

			@ViewInject(R.id.tv_mother_name)
			TextView shopNameText;

			@ViewInject(R.id.tv_mother_address)
			TextView shopAddressText;

			@ViewInject(R.id.iv_round_head)
			ImageView headImage;

			// 星星
			@ViewInject(R.id.iv_level_first)
			ImageView levelFirstImage;
			@ViewInject(R.id.iv_level_second)
			ImageView levelSecondImage;
			@ViewInject(R.id.iv_level_third)
			ImageView levelThirdImage;
			@ViewInject(R.id.iv_level_fourth)
			ImageView levelFourthImage;
			@ViewInject(R.id.iv_level_fifth)
			ImageView levelFifthImage;

			// 子项
			@ViewInject(R.id.ll_food_list)
			LinearLayout foodListLayout;

			// 取餐方式
			@ViewInject(R.id.rl_take_meal)
			View takeMealLayout;

			@ViewInject(R.id.tv_take_meal)
			TextView takeMealText;

		}

		class FoodViewHolder {

			// 订餐类型
			@ViewInject(R.id.tv_food_order_type)
			TextView orderTypeText;
			@ViewInject(R.id.iv_food_type)
			ImageView foodTypeImage;

			// 菜
			@ViewInject(R.id.iv_food_imge)
			ImageView foodImage;
			@ViewInject(R.id.tv_food_name)
			TextView foodNameText;
			@ViewInject(R.id.tv_food_price)
			TextView foodPriceText;
			@ViewInject(R.id.tv_food_sales)
			TextView foodSalesText;
			@ViewInject(R.id.tv_food_num)
			TextView foodNumText;

		}
	}
}
