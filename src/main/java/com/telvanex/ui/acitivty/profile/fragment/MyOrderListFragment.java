/*
 * Shows the user's orders in a list and, for unpaid orders, lets several be selected and paid
 * together. Pages load through HttpApi with request codes 100 (first load), 101 (refresh) and 102
 * (next page); each code comes back as the method argument of handleHttpResult, which stores the
 * answer and rebuilds the list through onLoadFinished. Checkout calls getSelectedOrderNos, which
 * also stores payType, and then sends a pay request (code 10). startPay routes the answer to one
 * channel by payType bits. Alipay results return through MessageHandler, WeChat results through
 * WXPayBroadcast and others through onActivityResult, and every path ends in onPaySuccess or
 * onPayFailure, which clear payType.
 */
package com.telvanex.ui.acitivty.profile.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.http.service.order.HttpResultMyOrderListDomain;
import com.telvanex.domain.http.service.order.HttpResultOrderPayStringDomain;
import com.telvanex.domain.order.OrderDomain;
import com.telvanex.domain.order.WeixinPayDomain;
import com.telvanex.domain.profile.TextDomain;
import com.telvanex.ui.acitivty.base.fragment.BaseListFragment;
import com.telvanex.ui.acitivty.home.SuccessOrderActivity;
import com.telvanex.ui.acitivty.profile.MyOrderActivity;
import com.telvanex.ui.widgets.ShoppingCartLayout;
import com.gogotown.app.sdk.business.pay.PayTool;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单列表
 * 
 */
public class MyOrderListFragment extends BaseListFragment {
	
	@ViewInject(R.id.rl_multi_pay)
	ShoppingCartLayout cartLayout;
	@ViewInject(R.id.ll_select_all)
	View selectAllView;
	@ViewInject(R.id.cb_select_all)
	CheckBox selectAllCheckBox;
	@ViewInject(R.id.btn_checkout)
	Button checkoutButton;
	
	/**
	 * Holds the current list result; its data.actions supply the load-more and pay links, so it
	 * must be set before loadMoreData or checkout run.
	 */
	HttpResultMyOrderListDomain orderListResult;
	/**
	 * Holds the latest refresh or next-page answer until it is merged into orderListResult.
	 */
	HttpResultMyOrderListDomain refreshResult;
	/**
	 * Kept after the pay request so that onPaySuccess can find the my-order link in its actions.
	 */
	HttpResultOrderPayStringDomain payResult;
	HttpResultBaseUploadDomain cancelResult;
	
	/**
	 * Shared by the adapter and the selection code; stays null until a successful load reaches
	 * onLoadFinished or the refresh branch.
	 */
	List<OrderDomain> orders = null;
	private OrderAdapter orderAdapter;
	
	private String url;
	private String rel;
	
	/**
	 * Set by onResume after the first load so the list reloads the next time this tab becomes
	 * visible; refresh and load-more clear it.
	 */
	private boolean needRefresh = false;
	
	public MyOrderListFragment() {
	}

	/**
	 * url is fetched for the first page and on refresh; a rel equal to API_MY_ORDER_UNPAID turns
	 * on selection and batch checkout.
	 */
	public MyOrderListFragment(String url, String rel) {
		this.url = url;
		this.rel = rel;
		// Kept in the arguments too, so a fragment the framework recreates gets them back.
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putString("rel", rel);
		setArguments(args);
	}
	
	@Override
	protected void onLoadFinished(boolean success) {
		if (orderListResult.data != null) {
			orders = orderListResult.data.order_list;
			// A missing order_list becomes an empty list, so the adapter and the selection loops
			// can always call size().
			if(orders == null){
				orders = new ArrayList<OrderDomain>();
			}
			if(orders.size() == 0){
				showEmptyMessage("暂无订单");
			}else{
				hideEmptyView();
			}
			
			// The adapter is created once and reads orders live, so later loads only need a
			// notify.
			if (orderAdapter == null) {
				orderAdapter = new OrderAdapter();
				listView.setAdapter(orderAdapter);
			} else {
				orderAdapter.notifyDataSetChanged();
			}
			// Only the unpaid list shows the batch-pay bar, and only while it has orders; the
			// select-all box starts unchecked after every load.
			if(rel.equals(ApiPaths.API_MY_ORDER_UNPAID)){
				if(orders.size() > 0){
					cartLayout.setVisibility(View.VISIBLE);
				}else{
					cartLayout.setVisibility(View.GONE);
				}
				selectAllCheckBox.setChecked(false);
				selectAllView.setOnClickListener(new ToggleSelectListener(this));
				checkoutButton.setText("批量付款");
				checkoutButton.setOnClickListener(new CheckoutClickListener(this));
			}
			super.onLoadFinished(success);
		}
	}
	
	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	@Override
	protected void initViews() {
		super.initViews();
		
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// When the tab becomes hidden the call just passes through; when it becomes visible, the
		// list first reloads if onResume set needRefresh.
		if(!isVisibleToUser){
			super.setUserVisibleHint(isVisibleToUser);
			return;
		}
		if(needRefresh){
			refreshData();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The first resume with no result loads page one; later resumes reload only when the
		// global refreshOrderList flag is set and this tab is visible, and they clear the flag so
		// the reload happens once.
		if(orderListResult == null){
			onRetry();
		}else if (null != orderListResult) {
			//订单状态有变化时刷新列表
			if (AppState.refreshOrderList && getUserVisibleHint()) {
				AppState.refreshOrderList = false;
				onRetry();
			}
			{ // 再次进入时刷新
				needRefresh = true;
			}
		}
	}
	
	@Override
	protected void onRetry() {
		// Code 100 routes the answer to the first-load branch of handleHttpResult.
		resetLoadState();
		HttpApi.get(HttpResultMyOrderListDomain.class, url, this, 100);
		showLoadState(true);
	}

	@Override
	protected void loadMoreData() {
		needRefresh = false;
		// The next page's address comes from the API_MOTION_UP action of the last answer; without
		// that action, loading stops and is marked as failed.
		ActionDomain actionDomain = ApiPaths.findActionByRel(orderListResult.data.actions, ApiPaths.API_MOTION_UP);
		if (actionDomain == null) {
			completeRefresh();
			setLoadMoreError(true);
		} else {
			HttpApi.get(HttpResultMyOrderListDomain.class, actionDomain.href, this, 102);
		}
	}

	@Override
	protected void refreshData() {
		needRefresh = false;
		// Code 101 replaces the whole list with a fresh first page.
		HttpApi.get(HttpResultMyOrderListDomain.class, url, this, 101);
	}
	
	protected void refreshList() {
		this.onLoadFinished(true);
	}
	
	/**
	 * 生成和验证选中的订单号列表字符串
	 * @return
	 */
	public String getSelectedOrderNos(){
		int count = 0;
		int lastPayType = 0, payType = 0;
		boolean payTypeValid = true;
		StringBuffer buffer = new StringBuffer();
		for(int i = 0; i < orders.size(); i++){
			OrderDomain order = orders.get(i);
			if(order != null && order.is_select){
				count++;
				lastPayType = order.payType;
				// A zero payType never becomes the reference, so the first nonzero type is the one
				// the other selected orders are compared with.
				if(payType == 0){
					payType = lastPayType;
				}else if(lastPayType != payType){
					payTypeValid = false;
				}
				// Each number is followed by a comma, e.g. selected orders 1001 and 1002 give
				// "1001,1002,", and the final substring trims this to "1001,1002".
				buffer.append(order.order_no);
				buffer.append(",");
			}
		}
		String ret = null;
		// The checks run in this order: nothing selected, more than six selected, mixed pay types.
		// Each failure shows its toast and returns null.
		if(count == 0){
			showToast("请选择订单");
		}else if(count > 6){
			showToast("请选择少于6个订单");
		}else if(!payTypeValid){
			showToast("请选择相同付款方式的订单");
		}else{
			// The pay type is stored for startPay, which reads it when the pay answer arrives.
			this.payType = lastPayType;
			// 检查微信
			if((this.payType & 0x40) > 0 && !PayTool.getInstance().isWxPaySupported(ct, "YOUR_WECHAT_APP_ID")){
				showToast("您未安装微信，请安装微信或重新下单");
			}else{
				ret  = buffer.substring(0, buffer.length() - 1);
			}
		}
		return ret;
	}
	
	final void toggleSelectAll(){
		// The box is flipped first, and its new state is copied to every non-null order.
		selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
		for(int i = 0; i < orders.size(); i++){
			if(orders.get(i) != null){
				orders.get(i).is_select = selectAllCheckBox.isChecked();
			}
		}
		orderAdapter.notifyDataSetChanged();
	}
	
	final void syncSelectAll(){
		// Null entries are skipped, so an empty list, or one holding only nulls, leaves the box
		// checked.
		boolean isAll = true;
		for(int i = 0; i < orders.size(); i++){
			if(orders.get(i) != null && !orders.get(i).is_select){
				isAll = false;
				break;
			}
		}
		selectAllCheckBox.setChecked(isAll);
	}
	
	@Override
	protected View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.activity_fragment_profile_myorder_list, null);
		return rootView;
	}

	class OrderAdapter extends BaseAdapter {
		
		public OrderAdapter() {

		}

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			OrderViewHolder vh = null;
			final OrderDomain domain = orders.get(position);
			List<FoodInfoDomain> food_list = domain.food_list;
			// A recycled row keeps its holder in the tag; otherwise a new row is inflated and
			// injected.
			if (convertView != null && convertView.getTag() != null) {
				vh = (OrderViewHolder) convertView.getTag();
			} else {
				vh = new OrderViewHolder();
				convertView = inflater.inflate(R.layout.item_order_myorder, null);
				ViewUtils.inject(vh, convertView);
				convertView.setTag(vh);
			}
			// Food rows are rebuilt on every bind, because a recycled row still holds the previous
			// order's foods.
			vh.foodLayout.removeAllViews();
			if(food_list != null){
				for (int i = 0; i < food_list.size(); i++) {
					// Rows seven positions apart share cache keys, e.g. position 9 with food 2
					// gives "2,2"; a cached view is reused, and otherwise a new one is inflated.
					View fv = foodViewCache.get(position % 7 + "," + i);
					FoodViewHolder fvh = new FoodViewHolder();
					if (fv == null) {
						fv = inflater.inflate(R.layout.item_order_food, null);
					}
					ViewUtils.inject(fvh, fv);
					vh.foodLayout.addView(fv);
					FoodInfoDomain vo = food_list.get(i);
					UiHelper.showFoodInfo(vo, fvh.foodOrderType,fvh.foodTypeIcon,fvh.foodImage,bitmapUtils);
					fvh.foodName.setText(vo.name);
					UiHelper.setPriceText(fvh.foodPrice, vo.price);
					fvh.foodPrice.setTextColor(Color.parseColor("#888888"));
					fvh.foodSales.setText("累计订餐" + vo.total_booked);
					fvh.foodNum.setText(vo.book_no + "份");

				}
			}
			// Unpaid lists show the select row and the pay name; other lists show the status text
			// and also hide the batch-pay bar.
			if(rel.equals(ApiPaths.API_MY_ORDER_UNPAID)){
				vh.selectRow.setVisibility(View.VISIBLE);
				vh.selectBox.setChecked(domain.is_select);
				vh.selectRow.setOnClickListener(new OrderSelectListener(this, domain));
				vh.rightText.setVisibility(View.VISIBLE);
				vh.statusText.setVisibility(View.GONE);
				vh.rightText.setText(domain.payName);
			}else{
				vh.rightText.setVisibility(View.GONE);
				vh.statusText.setVisibility(View.VISIBLE);
				vh.selectRow.setVisibility(View.GONE);
				cartLayout.setVisibility(View.GONE);
			}
			//订单类型显示
			vh.typeText.setText(domain.type);
			//订单号
			vh.orderNoText.setText("订单号:"+domain.order_no);
			vh.payPriceText.setText("￥"+domain.pay_price);
			//处理订单类型显示
			if(!TextUtils.isEmpty(domain.type)){
				if(position == 0){
					vh.typeLayout.setVisibility(View.VISIBLE);
				}else{
					OrderDomain previous = orders.get(position - 1);
					if(domain.type.equals(previous.type)){
						vh.typeLayout.setVisibility(View.GONE);
					}else{
						vh.typeLayout.setVisibility(View.VISIBLE);
					}
				}
			}else{
				vh.typeLayout.setVisibility(View.GONE);
			}
			
			TextDomain status_domain = domain.order_status_text;
			if(status_domain != null){
				vh.statusText.setText(status_domain.text);
				// Status text uses the server's color and falls back to grey when that color is
				// empty.
				vh.statusText.setTextColor(Color.parseColor(!TextUtils.isEmpty(status_domain.color)?status_domain.color:"#888888"));
			}else{
				vh.statusText.setText("");
			}
			// 绑定按钮
			bindActionButton(domain, vh);
			convertView.setOnClickListener(new OrderActionListener(this, domain));
			return convertView;
		}
		
		private void bindActionButton(OrderDomain item, OrderViewHolder vh) {
			// With no order or no btn_action, the button is hidden; the comment action and the
			// create-pay action each get their own style and listener.
			if(item == null || item.btn_action == null){
				vh.actionButton.setVisibility(View.GONE);
			}else{
				vh.actionButton.setVisibility(View.VISIBLE);
				vh.actionButton.setText(item.btn_action.text);
				if (ApiPaths.API_ORDER_TO_COMMENT.equals(item.btn_action.rel)) {
					vh.actionButton.setBackgroundResource(R.drawable.btn_tag_black_xml);
					vh.actionButton.setTextColor(Color.parseColor("#666666"));
					vh.actionButton.setOnClickListener(new OrderOpinionClickListener(this, item));
				}else if (ApiPaths.API_CREATE_PAY.equals(item.btn_action.rel)) {
					vh.actionButton.setBackgroundResource(R.drawable.btn_bg_tag_red_xml);
					vh.actionButton.setTextColor(Color.parseColor("#FF5152"));
					vh.actionButton.setOnClickListener(new OrderPayClickListener(this, item));
				} 	
			}
		}

		Map<String, View> foodViewCache = new HashMap<String, View>();

		// 外部 fragment，供列表项监听器使用
		final MyOrderListFragment fragment = MyOrderListFragment.this;

		class OrderViewHolder {
			@ViewInject(R.id.ll_food_layout)
			LinearLayout foodLayout;
			@ViewInject(R.id.ll_type)
			LinearLayout typeLayout;
			@ViewInject(R.id.tv_pay_price)
			TextView payPriceText;

			
			@ViewInject(R.id.tv_order_no)
			TextView orderNoText;
			@ViewInject(R.id.tv_type)
			TextView typeText;
			@ViewInject(R.id.tv_order_status)
			TextView statusText;
			@ViewInject(R.id.btn_tag_second)
			Button actionButton;
			
			@ViewInject(R.id.rl_select)
			View selectRow;
			
			@ViewInject(R.id.cb_select)
			CheckBox selectBox;
			
			@ViewInject(R.id.tv_order_right)
			TextView rightText;
		}

		class FoodViewHolder {
			@ViewInject(R.id.tv_food_order_type)
			TextView foodOrderType;
			@ViewInject(R.id.iv_food_type)
			ImageView foodTypeIcon;
			@ViewInject(R.id.iv_food_imge)
			ImageView foodImage;
			@ViewInject(R.id.tv_food_name)
			TextView foodName;
			@ViewInject(R.id.tv_food_price)
			TextView foodPrice;
			@ViewInject(R.id.tv_food_sales)
			TextView foodSales;
			@ViewInject(R.id.tv_food_num)
			TextView foodNum;
		}

	}

	private WXPayBroadcast wxPayReceiver;
	/**
	 * Holds the pay channel bits that getSelectedOrderNos chooses and startPay reads; both result
	 * callbacks reset it to 0.
	 */
	int payType = 0;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// success and fail call the matching callback, while cancel only shows its message.
		if (resultCode == Activity.RESULT_OK && data != null) {
			String msg = "";
			String result = data.getExtras().getString("pay_result");
			/*如果返回成功则进行业务逻辑的处理*/
			if(result.equalsIgnoreCase("success")){
				msg = "支付成功！";
				onPaySuccess();
			/*如果返回失败则进行业务逻辑的处理*/
			}else if(result.equalsIgnoreCase("fail")){
				msg = "支付失败！";
				onPayFailure();
			}else if(result.equalsIgnoreCase("cancel")){
				msg = "用户取消了支付";
			}
			showToast(msg);
		}
	}
		
	public void startPay(HttpResultOrderPayStringDomain payOrder){
		// A missing answer, or one without data, starts no payment.
		if (payOrder == null || payOrder.data == null) {
			return;
		} 
		// The bits are checked in the order 8, 1, 0x40, and the first one set wins, e.g. payType
		// 0x48 goes to AliPayThread.
		if((this.payType & 8) > 0){
			// The Alipay call runs on its own thread and reports back through handler.
			new AliPayThread(this, payOrder).start();
		}else if((this.payType & 1) > 0){
			String pay_data = payOrder.data.pay_string;
			PayTool.getInstance().uPPay(getActivity(), pay_data, AppState.DEFAULT_CODE);
		}else if((this.payType & 0x40) > 0 ){
			WeixinPayDomain weixinData = payOrder.data.weixinPay;
			if (weixinData != null) {
				IWXAPI api = WXAPIFactory.createWXAPI(ct, "YOUR_WECHAT_APP_ID");
				// A WeChat API level below this constant is treated as no WeChat, and only a toast
				// is shown.
				if (!(api.getWXAppSupportAPI() >= 570425345)) {
					showToast("您未安装微信，暂不支持微信支付！");
				} else {

					// The PayReq is filled field by field from the server's weixinPay data;
					// WXPayBroadcast handles the outcome.
					PayReq req = new PayReq();

					req.appId = weixinData.appId;
					req.partnerId = weixinData.partnerId;
					req.prepayId = weixinData.prepayId;
					req.nonceStr = weixinData.nonceStr;
					req.timeStamp = weixinData.timeStamp;
					req.packageValue = weixinData.packageValue;
					req.sign = weixinData.sign;
					System.out.println("wxpayDomain:"+weixinData);
					Toast.makeText(ct, "转到微信支付...", Toast.LENGTH_SHORT).show();
					UiHelper.registerWeixin(ct,api);
					PayTool.getInstance().weixinPay(api, req);
				}

			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must hold url and rel, as the two-argument constructor stores them.
		url = getArguments().getString("url");
		rel = getArguments().getString("rel");
		wxPayReceiver = new WXPayBroadcast();
		IntentFilter filter = new IntentFilter(ApiPaths.WXPAY_RESULT_ACTION);
		// From TIRAMISU on, the receiver is registered as not exported, so only this app's
		// broadcasts reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(wxPayReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(wxPayReceiver, filter);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate, pairing the two lifecycle calls.
		getActivity().unregisterReceiver(wxPayReceiver);
	}

	public class WXPayBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			System.out.println("------WXPayBroadcast--------");
			// 微信支付的结果
			if (ApiPaths.WXPAY_RESULT_ACTION.equals(action)) {
				// result_code 0 means paid; any other value is a failure, including the -1 used
				// when the extra is missing.
				int result_code = intent.getIntExtra("result_code", -1);
				if (result_code == 0) {
					System.out.println("微信支付成功：result_code = " + result_code);
					onPaySuccess();
				} else {
					System.out.println("微信支付失败：result_code = " + result_code);
					onPayFailure();
				}

			}

		}
	}
	
	/**
	 * 支付成功
	 */
	final void onPaySuccess(){
		// Success opens SuccessOrderActivity only when a pay answer is stored, passing its
		// my-order link and setting refreshOrderList so that lists reload on resume; payType is
		// cleared in either case.
		if (payResult != null && payResult.data != null) {
			ActionDomain actionDomain = ApiPaths.findActionByRel(payResult.data.actions, ApiPaths.API_MY_ORDER);
			Intent intent = new Intent(ct, SuccessOrderActivity.class);
			intent.putExtra(AppState.ACTION_DOMAIN_KEY, actionDomain);
			intent.putExtra(AppState.DATA_KEY, true);
			IntentTool.startActivity(getActivity(), intent);
			AppState.refreshOrderList = true;
		}
		payType = 0;
	}
	
	/**
	 * 支付失败
	 */
	final void onPayFailure(){
		payType = 0;
	}
	
	/**
	 * MessageHandler bound to this fragment; AliPayThread posts its result here as message 11.
	 */
	Handler handler = new MessageHandler(this); 

	@Override
	public void handleHttpResult(int resultType, int method, Object object) {
		// Pull-to-refresh and the progress dialog end for every answer, whether it succeeded or
		// not.
		completeRefresh();
		dismissDialog();
		
		// resultType 1 is the success path; method is the request code the call was made with.
		if (resultType == 1) {
			switch (method) {
			case 100:
				showLoadState(false);
				orderListResult = (HttpResultMyOrderListDomain) object;
				if (orderListResult != null) {
					hideProgress();
					// api_status 1 means the server accepted the request; otherwise the server's
					// info text is shown.
					if (orderListResult.api_status == 1) {
						refreshList();
					} else {
						showToast(orderListResult.info + "");
					}
				} else {
					showToast("服务器异常");
				}
				break;
			case 102:
				refreshResult = (HttpResultMyOrderListDomain) object;

				if (refreshResult.data != null) {
					if (refreshResult.data.order_list != null && refreshResult.data.order_list.size() > 0) {
						// The page is appended and its actions replace the old ones, so the next
						// loadMoreData follows the new page's link.
						orders.addAll(refreshResult.data.order_list);
						orderListResult.data.order_list = orders;
						orderListResult.data.actions = refreshResult.data.actions;
						orderAdapter.notifyDataSetChanged();
					} else {
						// An empty page ends paging.
						showToast("没有更多...");
						finishLoad(false);
					}
				} else {
					showToast("服务器异常");
					setLoadMoreError(true);
				}

				break;
			case 101:
				refreshResult = (HttpResultMyOrderListDomain) object;

				if (refreshResult.data != null) {
					// A refresh replaces the whole result and the order list.
					orderListResult = refreshResult;
					orders = refreshResult.data.order_list;
					needRefresh = false;
					refreshList();
				} else {
					showToast("服务器异常");
				}

				break;
			case 10:
				payResult = (HttpResultOrderPayStringDomain) object;
				if (payResult != null) {
					if (payResult.api_status == 1 && null != payResult.data) {
						// Errors while starting payment are caught and printed, so they do not
						// propagate out of this callback.
						try {
							startPay(payResult);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						showToast(payResult.info);
					}
				} else {
					showToast("服务器异常");
				}
				break;
			case 13:
				cancelResult = (HttpResultBaseUploadDomain) object;

				// A successful cancel reloads page one, re-enables page sliding in MyOrderActivity
				// and sets refreshOrderList, so visible lists reload on their next resume.
				if (cancelResult.api_status == 1) {
					showToast("取消成功");
					onRetry();
					if (getActivity() instanceof MyOrderActivity) {
						((MyOrderActivity) getActivity()).setFragmentsSlideable(true);
					}
					needRefresh = false; 
					AppState.refreshOrderList = true;
				} else {
					showToast(cancelResult.info);
				}
				break;
			}

		} else {
			// On failure, codes 10, 100, 101 and 102 show a generic toast; 100 also ends the load
			// state and 102 marks load-more as failed. Any other code marks load-more as failed
			// and falls back to UiHelper's error toast.
			if (method == 10) {
				showToast("服务器异常");
			} else if (method == 100) {
				showLoadState(false);
				showToast("服务器异常");
			} else if (method == 101) {
				showToast("服务器异常");
			} else if (method == 102) {
				showToast("服务器异常");
				setLoadMoreError(true);
			} else {
				setLoadMoreError(true);
				UiHelper.showErrorToast(ct, resultType, object);
			}
		}

	}
}
