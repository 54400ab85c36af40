/*
 * Loads and shows one order, and lets the user pay for it, cancel it or comment on it. shouldInit
 * takes the navigation action from the intent, and reload fetches its href with request code 100.
 * handleHttpResult sorts each reply by request code: 100 fills the screen through bindOrderData,
 * 13 reloads, and 10 passes the payment data to startPay. startPay picks a payment channel from
 * the bits of payType. The outcome comes back through onActivityResult for UnionPay or through
 * WXPayBroadcast for WeChat, and both end in onPaySuccess or onPayFail. Static AppState flags,
 * shared with other screens, decide whether onResume fetches the order again.
 */
package com.telvanex.ui.acitivty.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.SecondTicker;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.domain.food.GetAddressDomain;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.http.service.order.HttpResultOrderDetailDomain;
import com.telvanex.domain.http.service.order.HttpResultOrderPayStringDomain;
import com.telvanex.domain.order.CouponDomain;
import com.telvanex.domain.order.MotherDomain;
import com.telvanex.domain.order.OrderAddressDomain;
import com.telvanex.domain.order.OrderDomain;
import com.telvanex.domain.order.WeixinPayDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.business.pay.PayTool;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 * 
 */
public class OrderDetailActivity extends BaseFragmentActivity {
	//广播相关
	private WXPayBroadcast wxPayReceiver;
	
	/**
	 * The action passed in by the opening screen. Its href is the URL that every reload fetches,
	 * and shouldInit makes sure it is non-null before init runs.
	 */
	ActionDomain action;
	/**
	 * The last detail reply. onResume only reloads once this is set, so a refresh flag raised
	 * before the first reply cannot start a second request.
	 */
	HttpResultOrderDetailDomain orderDetailResult;

	@ViewInject(R.id.lv_food_list)
	ListView foodListView;

	@ViewInject(R.id.rl_countdown)
	View countdownLayout;
	@ViewInject(R.id.tv_countdown_time)
	TextView countdownTime;

	/**
	 * Links that came with the order. primaryAction holds the cancel link found among them by its
	 * rel.
	 */
	List<ActionDomain> actions;
	ActionDomain primaryAction;

	FoodAdapter foodAdapter;
	List<FoodInfoDomain> foodList;
	HttpResultBaseUploadDomain pendingUpload = null;

	OrderDomain order = null;
	OrderAddressDomain address = null;
	MotherDomain chefInfo = null;
	CouponDomain coupon = null;

	HeaderHolder headerHolder = null;
	FooterHolder footerHolder = null;

	SecondTicker countdownThread;
	long countdownDeadline;
	/**
	 * Bit flags copied from the order. startPay tests 8 (Alipay), then 1 (UnionPay), then 0x40
	 * (WeChat), so the first bit set wins: 9 (8|1) goes to Alipay.
	 */
	int payType = 0 ;
	/**
	 * Kept after a request-10 reply so that onPaySuccess, called later by the payment callbacks,
	 * can find the my-order link in it.
	 */
	HttpResultOrderPayStringDomain  payResult ;
	HttpResultBaseUploadDomain uploadResult;
	
	/**
	 * Builds the food rows from the activity's foodList field. Because it reads the field
	 * directly, bindOrderData can swap in a new list and just call notifyDataSetChanged.
	 */
	class FoodAdapter extends BaseAdapter {
		final OrderDetailActivity orderDetailActivity = OrderDetailActivity.this;
		class FoodViewHolder {

			@ViewInject(R.id.iv_food_imge)
			ImageView foodImage;

			@ViewInject(R.id.tv_food_order_type)
			TextView orderType;

			@ViewInject(R.id.tv_food_name)
			TextView foodName;

			@ViewInject(R.id.iv_food_type)
			ImageView typeIcon;

			@ViewInject(R.id.tv_food_num)
			TextView foodNum;

			@ViewInject(R.id.tv_food_price)
			TextView foodPrice;

			@ViewInject(R.id.tv_food_sales)
			TextView foodSales;
		}

		/**
		 * Returns null while no list is loaded. A position past the end throws from List.get.
		 */
		public FoodInfoDomain getFood(int position) {
			return foodList == null ? null : foodList.get(position);
		}

		@Override
		public int getCount() {
			return foodList == null ? 0 : foodList.size();
		}

		@Override
		public Object getItem(int position) {
			return getFood(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FoodViewHolder viewHolder;
			// A view is reused only if its tag holds a FoodViewHolder; any other view is inflated
			// again rather than cast.
			if (convertView == null || convertView.getTag() == null) {
				viewHolder = new FoodViewHolder();
				convertView = inflater.inflate(R.layout.item_order_food, null);
				ViewUtils.inject(viewHolder, convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (FoodViewHolder) convertView.getTag();
			}

			FoodInfoDomain food = getFood(position);
			viewHolder.foodName.setText(food.name);

			defaultImageLoader.display(viewHolder.foodImage, food.img.src);
			viewHolder.foodNum.setText(food.book_no + "份");
			UiHelper.setPriceText(viewHolder.foodPrice, food.price);
			viewHolder.foodSales.setText("累计订餐" + food.total_booked);

			UiHelper.showFoodInfo(food, viewHolder.orderType,
					viewHolder.typeIcon, viewHolder.foodImage,
					defaultImageLoader);

			// A new listener is set on every bind, so a recycled row always acts on the food it
			// now shows.
			convertView.setOnClickListener(new FoodInfoActionClickListener(
					this, food));

			return convertView;
		}
	}
	
	/**
	 * References to the list header's views, filled in by ViewUtils.inject in createHeaderView and
	 * written by bindOrderData and bindOrderAction.
	 */
	class HeaderHolder {
		
		@ViewInject(R.id.iv_round_head)
		ImageView headImage;

		@ViewInject(R.id.iv_level_first)
		ImageView levelFirst;
		@ViewInject(R.id.iv_level_second)
		ImageView levelSecond;
		@ViewInject(R.id.iv_level_third)
		ImageView levelThird;
		@ViewInject(R.id.iv_level_fourth)
		ImageView levelFourth;
		@ViewInject(R.id.iv_level_fifth)
		ImageView levelFifth;

		@ViewInject(R.id.tv_order_state)
		TextView orderState;
		@ViewInject(R.id.ll_mother)
		View motherLayout;
		@ViewInject(R.id.tv_mother_name)
		TextView motherName;
		@ViewInject(R.id.tv_mother_address)
		TextView motherAddress;
		@ViewInject(R.id.tv_order_num)
		TextView orderNum;
		@ViewInject(R.id.tv_order_submit_time)
		TextView submitTime;
		@ViewInject(R.id.tv_pay_type)
		TextView payTypeText;
		@ViewInject(R.id.tv_order_do)
		TextView orderDoButton;
		@ViewInject(R.id.tv_eat_time)
		TextView eatTime;

		@ViewInject(R.id.ll_get_youself)
		View selfPickupLayout;
		@ViewInject(R.id.tv_send_address)
		TextView sendAddress;

		@ViewInject(R.id.ll_telephone)
		View phoneLayout;
		@ViewInject(R.id.tv_telephone)
		TextView telephone;
	}

	/**
	 * References to the list footer's views, filled in by createFooterView. It holds the price
	 * breakdown, the contact details and the cancel button.
	 */
	class FooterHolder {

		@ViewInject(R.id.tv_pay_price)
		TextView payPrice;
		@ViewInject(R.id.tv_total_price)
		TextView totalPrice;
		@ViewInject(R.id.tv_send_price)
		TextView sendPrice;
		@ViewInject(R.id.tv_coupons_price)
		TextView couponsPrice;

		@ViewInject(R.id.tv_get_type)
		TextView getType;
		@ViewInject(R.id.tv_connect_name)
		TextView connectName;
		@ViewInject(R.id.tv_connect_phone)
		TextView connectPhone;
		@ViewInject(R.id.tv_connect_address)
		TextView connectAddress;
		@ViewInject(R.id.tv_connect_info)
		TextView connectInfo;

		@ViewInject(R.id.btn_cancel_order)
		Button cancelButton;
	}

	/**
	 * Sets headerHolder as a side effect. bindOrderData calls this the first time it runs, before
	 * it touches any header view.
	 */
	private View createHeaderView() {
		headerHolder = new HeaderHolder();
		View headerView = inflater.inflate(R.layout.listview_header_order_detail,
				null);
		ViewUtils.inject(headerHolder, headerView);

		return headerView;
	}

	private View createFooterView() {
		footerHolder = new FooterHolder();
		View footerView = inflater.inflate(R.layout.listview_footer_order_detail,
				null);
		ViewUtils.inject(footerHolder, footerView);

		return footerView;
	}

	private void initTitleBar() {

		UiHelper.setTitleWithBack(this, "订单详情", null);
	}

	@Override
	protected boolean shouldInit() {

		// With no action in the intent there is nothing to load, so the activity closes and
		// returns false rather than let reload dereference a null href.
		action = (ActionDomain) getIntent().getSerializableExtra(
				AppState.ACTION_DOMAIN_KEY);
		if (action == null) {
			finish();
			return false;
		}

		return true;
	}

	@Override
	public void finish() {
		// Stops the ticker so it stops posting ticks to countdownHandler once the screen is
		// closing.
		if (countdownThread != null) {
			countdownThread.stopTicker();
		}
		countdownThread = null;

		super.finish();
	}

	@Override
	protected void init() {
		initTitleBar();
		reload();
	}

	@Override
	protected void reload() {
		showLoading(true);
		// Request code 100 sends the reply to the detail branch of handleHttpResult.
		HttpApi.get(HttpResultOrderDetailDomain.class, action.href, this, 100);
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {

		setContentView(R.layout.activity_order_detail);
	}

	// 倒计时线程的消息处理
	Handler countdownHandler = new OrderCountdownHandler(this);

	/**
	 * Copies the order's parts into fields, then fills the views. It returns at once if no order
	 * has loaded. A null food list becomes an empty one, so the list shows only the header and
	 * footer.
	 */
	protected void bindOrderData() {

		if (order == null) {
			return;
		}

		foodList = order.food_list;
		if (foodList == null) {
			foodList = new ArrayList<FoodInfoDomain>();
		}

		address = order.address;
		coupon = order.coupon;
		actions = order.actions;
		chefInfo = order.chef_info;

		// On the first call, the header and footer are added before setAdapter, the order older
		// ListView versions require. Later reloads only refresh the rows.
		if (foodAdapter == null) {
			foodAdapter = new FoodAdapter();
			foodListView.addHeaderView(createHeaderView());
			foodListView.addFooterView(createFooterView());
			foodListView.setAdapter(foodAdapter);
		} else {
			foodAdapter.notifyDataSetChanged();
		}

		if (actions != null) {
			primaryAction = ApiPaths.findActionByRel(actions, ApiPaths.API_ORDER_CANCEL);
		}

		headerHolder.eatTime.setText(order.hour_info);
		headerHolder.orderNum.setText(order.order_no);
		headerHolder.submitTime.setText("下单时间：" + order.create_order_time);

		footerHolder.payPrice.setText("￥" + order.pay_price);
		footerHolder.totalPrice.setText("￥" + order.order_price);
		footerHolder.sendPrice.setText("￥" + order.transport_price);

		// Without a coupon the text is left untouched, so it keeps whatever it showed before.
		if (coupon != null) {
			footerHolder.couponsPrice.setText("￥" + coupon.coupon_money);
		}

		// 倒计时
		if (TextUtils.isEmpty(order.timeLeft)) {
			countdownLayout.setVisibility(View.GONE);

		} else {
			// timeLeft is a decimal string. For example, "120" shows the countdown and starts a
			// new ticker, while "0" hides it.
			if (Integer.parseInt(order.timeLeft) > 0) {
				countdownLayout.setVisibility(View.VISIBLE);

				// Any earlier ticker is stopped and dropped first, so only one ticker posts to the
				// handler after a reload.
				if (countdownThread != null) {
					if (countdownThread.isAlive()) {
						countdownThread.stopTicker();
					}
					countdownThread = null;
				}

				countdownThread = new SecondTicker(countdownHandler);
				countdownThread.start();

			} else {
				countdownLayout.setVisibility(View.GONE);
			}
		}

		// 取餐方式
		GetAddressDomain pickupAddress = order.foodAddress;
		// A pickup address shows the self-pickup block and makes the phone row call that number.
		// Without one, the block is hidden.
		if (pickupAddress != null) {
			headerHolder.selfPickupLayout.setVisibility(View.VISIBLE);
			headerHolder.sendAddress.setText(pickupAddress.address); // 地址
			headerHolder.telephone.setText(pickupAddress.mobile); // 电话
			headerHolder.phoneLayout.setOnClickListener(new CallChefClickListener(this, pickupAddress));
		} else {
			headerHolder.selfPickupLayout.setVisibility(View.GONE);
		}
		footerHolder.getType.setText(order.transport_info);

		// 支付方式
		payType = order.payType ;
		headerHolder.payTypeText.setText(order.payName);

		if (this.chefInfo != null) {
			this.headerHolder.motherName.setText(this.chefInfo.name);
			this.headerHolder.motherAddress.setText(this.chefInfo.address);

			if (chefInfo.head_img != null) {
				headImageLoader.display(headerHolder.headImage, chefInfo.head_img.src);
			}

			// 星数
			UiHelper.setStarLevel(chefInfo.star_level,
					headerHolder.levelFirst, headerHolder.levelSecond,
					headerHolder.levelThird, headerHolder.levelFourth,
					headerHolder.levelFifth);

			// Tapping the chef block goes through OrderActionClickListener.
			headerHolder.motherLayout
					.setOnClickListener(new OrderActionClickListener(this));
		}

		headerHolder.orderState.setText( order.order_status_info);

		// 取消订单
		if (order.cancel_action != null) {
			footerHolder.cancelButton.setVisibility(View.VISIBLE);
			// 取消订单按钮监听
			footerHolder.cancelButton
					.setOnClickListener(new CancelOrderClickListener(this));
		} else {
			footerHolder.cancelButton.setVisibility(View.GONE);
		}

		bindOrderAction(order.btn_action);

		if (address != null) {
			footerHolder.connectAddress.setText(address.address);
			footerHolder.connectName.setText(address.userName);
			footerHolder.connectPhone.setText(address.mobile);
		}

		footerHolder.connectInfo.setText(order.remark);
	}

	/**
	 * Hides the button when there is no action. A comment action gets the grey style and the
	 * opinion listener, and a pay action gets the red style and the pay listener. Any other rel
	 * shows its text but keeps the previous style and listener.
	 */
	private void bindOrderAction(ActionDomain btn_action) {

		if (btn_action == null) {
			headerHolder.orderDoButton.setVisibility(View.GONE);
		} else {
			headerHolder.orderDoButton.setVisibility(View.VISIBLE);
			headerHolder.orderDoButton.setText(btn_action.text);
			
			if (ApiPaths.API_ORDER_TO_COMMENT.equals(btn_action.rel)) {
				headerHolder.orderDoButton.setBackgroundResource(R.drawable.btn_tag_black_xml);
				headerHolder.orderDoButton.setTextColor(Color.parseColor("#666666"));
				headerHolder.orderDoButton.setOnClickListener(new OrderOpinionClickListener(this, btn_action));
			} else if (ApiPaths.API_CREATE_PAY.equals(btn_action.rel)) {
				headerHolder.orderDoButton.setBackgroundResource(R.drawable.btn_bg_tag_red_xml);
				headerHolder.orderDoButton.setTextColor(Color.parseColor("#FF5152"));
				headerHolder.orderDoButton.setOnClickListener(new OrderPayClickListener(this, btn_action));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// UnionPay returns its result as the string extra "pay_result". "success" and "fail" call
		// the shared success and failure handlers, while "cancel" only shows a toast.
		if (resultCode == RESULT_OK && data != null) {
			String msg = "";
			/*
			 * 通信成功后的数据
			 */
			String unionPayResult = data.getExtras().getString("pay_result");
			if (unionPayResult.equalsIgnoreCase("success")) {
				msg = "支付成功！";
				onPaySuccess();
			} else if (unionPayResult.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
				onPayFail();
			} else if (unionPayResult.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}
			toast(msg);
		}
	}
	
	/**
	 * Returns quietly when the reply has no data. Otherwise it starts exactly one channel
	 * according to the payType bits.
	 */
	public void startPay(HttpResultOrderPayStringDomain data) {
		
		if (data == null || data.data == null) {
			return;
		}
		// The bits are tested in a fixed order. For example, 0x41 has no 8 bit, so 1 matches first
		// and UnionPay is used instead of WeChat.
		if ((payType & 8) > 0) {
			new AliPayThread(this, data).start();
			
		} else if ((payType & 1) > 0) { // 银联支付
			String pay_string = data.data.pay_string ;
			// AppState.DEFAULT_CODE is passed along; UnionPay's answer comes back through
			// onActivityResult.
			PayTool.getInstance().uPPay(this,pay_string,AppState.DEFAULT_CODE);
			
		} else if ((payType & 0x40) > 0) { // 微信支付
			WeixinPayDomain weixinPay = data.data.weixinPay;
			if (weixinPay != null) {
				com.tencent.mm.sdk.openapi.IWXAPI msgApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(ct, "WX_APP_ID_PLACEHOLDER");
				// If the installed WeChat's API level is below the required threshold, only a
				// toast is shown and no request is sent.
				boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 570425345;
				if (!isPaySupported) {
					toast("您未安装微信，暂不支持微信支付！");
				} else {
					// The request fields are copied one for one from the server's weixinPay data.
					// The result arrives later as a WXPAY_RESULT_ACTION broadcast.
					com.tencent.mm.sdk.modelpay.PayReq req = new com.tencent.mm.sdk.modelpay.PayReq();
					req.appId = weixinPay.appId;
					req.partnerId = weixinPay.partnerId;
					req.prepayId = weixinPay.prepayId;
					req.nonceStr = weixinPay.nonceStr;
					req.timeStamp = weixinPay.timeStamp;
					req.packageValue = weixinPay.packageValue;
					req.sign = weixinPay.sign;
					Toast.makeText(ct, "转到微信支付...", Toast.LENGTH_SHORT).show();
					PayTool.getInstance().weixinPay(msgApi, req);
				}
			}
		} else {
			toast("开发中....");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity. From API 33 it is registered with RECEIVER_NOT_EXPORTED, so other apps cannot
		// deliver to it.
		wxPayReceiver = new WXPayBroadcast(); // 注册广播
		IntentFilter filter = new IntentFilter(ApiPaths.WXPAY_RESULT_ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(wxPayReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(wxPayReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(wxPayReceiver); // 注销广播动作
	}
	
	Handler mHandler = new OrderPayResultHandler(this);
	
	/**
	 * Used by both the UnionPay and WeChat paths. It does nothing unless a pay reply with data is
	 * stored. Otherwise it opens SuccessOrderActivity with the my-order link and raises the flags,
	 * so the order list and this screen reload when shown again.
	 */
	final void onPaySuccess() {
		if (payResult != null && payResult.data != null) {
			ActionDomain action = ApiPaths.findActionByRel(payResult.data.actions, ApiPaths.API_MY_ORDER);
			Intent intent = new Intent(ct, SuccessOrderActivity.class);
			intent.putExtra(AppState.ACTION_DOMAIN_KEY, action);
			intent.putExtra(AppState.DATA_KEY,true);
			IntentTool.startActivity(this, intent);
			
			AppState.refreshOrderList = true ;
			AppState.refreshOrderDetail = true;
		}
	}
	
	final void onPayFail() {
		
		toast("支付失败");
	}

	/**
	 * status 1 means the request itself went through; api_status 1 inside the reply means the
	 * server accepted it. msgType is the request code that was passed to HttpApi.
	 */
	@Override
	public void handleHttpResult(int status, int msgType, Object result) {

		dismissProgress();
		hideLoading();

		if (status == 1) {
			switch (msgType) {
			case 100:
				showLoading(false);
				
				orderDetailResult = (HttpResultOrderDetailDomain)result;
				if (orderDetailResult == null) {
					finish();
					toast("服务器异常");
					break;
				}
				// On success the order is bound. On failure the screen closes and shows the
				// server's info text.
				if (orderDetailResult.api_status == 1) {
					hideLoading();
					order = orderDetailResult.data;
					bindOrderData();
					
				} else {
					finish();
					toast(orderDetailResult.info);
				}
				break;
			// After a successful request 13, the list is flagged for refresh and this order is
			// fetched again to show its new state.
			case 13:
				uploadResult = (HttpResultBaseUploadDomain) result;
				if (uploadResult == null) {
					toast("服务器异常");
					break;
				}
				if (uploadResult.api_status == 1) {
					AppState.refreshOrderList = true ;
					AppState.needRefresh = true;
					reload();
				} else {
					toast(uploadResult.info);
				}
				break;
			// Only a reply with api_status 1 and data starts payment. Otherwise the server's info
			// text is shown.
			case 10:
				payResult = (HttpResultOrderPayStringDomain) result;
				if (payResult == null) {
					toast("服务器异常");
					break;
				}
				if (payResult.api_status == 1 && payResult.data != null) {
					// Exceptions thrown while starting a payment SDK are only printed, so the
					// screen stays as it was.
					try {
						startPay(payResult);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					toast(payResult.info);
				}
				break;
			default:
				break;
			}

		} else {
			showLoading(false);
			if (100 == msgType) {
				finish();
				toast("服务器异常");
			} else if (13 == msgType) {
				toast("服务器异常");
			} else if (11 == msgType) {
				toast("服务器异常");
			} else if (10 == msgType) {
				toast("服务器异常");
			} else {
				UiHelper.showErrorToast(ct,status, result);
			}
		}
	}
	
	

 	
 	/**
 	 * Reloads only when another screen or onPaySuccess raised the flag and a detail reply already
 	 * exists. The flag is cleared on every resume either way.
 	 */
 	@Override
	protected void onResume() {
 		super.onResume();
        if(orderDetailResult != null && AppState.refreshOrderDetail){
        	reload();
        }
        AppState.refreshOrderDetail = false ;
	}
	
	/**
	 * Receives the WeChat payment result. result_code 0 counts as success; anything else,
	 * including the default -1 when the extra is missing, counts as failure.
	 */
	public class WXPayBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			System.out.println("------WXPayBroadcast--------");
			if (ApiPaths.WXPAY_RESULT_ACTION.equals(action)) {
				int result_code = intent.getIntExtra("result_code", -1);
				if (0 == result_code) {
					System.out.println("微信支付成功：result_code = " + result_code);
					onPaySuccess();
				} else {
					System.out.println("微信支付失败：result_code = " + result_code);
					onPayFail();
				}
			}
		}
	}
	
}
