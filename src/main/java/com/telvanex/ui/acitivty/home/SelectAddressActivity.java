/*
 * Shows the user's address book loaded from the action's URL, with entries to delete and a button
 * to add a new one. Changes are reported to the caller through RESULT_OK. reload issues the list
 * request (code 100), and handleHttpResult stores the list, marks the default and rebinds through
 * bindList. Delete (10) and set-default (11) responses arrive in the same handler; addressToDelete
 * and pendingDefaultAddress hold the entry that the request concerns.
 */
package com.telvanex.ui.acitivty.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.http.service.order.HttpResultAddressDomain;
import com.telvanex.domain.order.OrderAddressDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.gogotown.app.sdk.view.SideslipListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择
 */
public class SelectAddressActivity extends BaseFragmentActivity {

	@ViewInject(R.id.listView)
	SideslipListView addressListView;

	@ViewInject(R.id.ll_add_new_address)
	View addAddressView;

	HttpResultAddressDomain addressResult;
	// 删除的地址域
	OrderAddressDomain addressToDelete = null;
	// 菜单列表
	List<FoodInfoDomain> foodList = null;
	// 地址集合
	ArrayList<OrderAddressDomain> addresses;
	AddressAdapter adapter;
	// 操作域
	ActionDomain action;
	// 操作结果
	HttpResultBaseUploadDomain deleteResult;
	// 是否支持侧滑
	boolean sideslipEnabled = false;
	// 待选中的地址
	OrderAddressDomain pendingDefaultAddress;

	private void initHeader() {
		UiHelper.setTitleWithBack(SelectAddressActivity.this, "地址薄", null);
	}

	@Override
	protected boolean shouldInit() {
		Intent data = getIntent();
		// This extra flag turns on swipe-to-reveal delete rows in bindList.
		sideslipEnabled = data.getBooleanExtra(AppState.EXTRA_FLAGS_KEY, false);
		action = (ActionDomain) data
				.getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
		// Without an action there is no URL to load from, so the screen closes.
		if (action == null) {
			finish();
			return false;
		}
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_select_address);
	}

	/**
	 * 适配器
	 * 
	 */
	class AddressAdapter extends BaseAdapter {
		final SelectAddressActivity activity = SelectAddressActivity.this;

		@Override
		public int getCount() {
			return addresses != null ? addresses.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns null for an empty or missing list instead of indexing into it.
			return addresses != null && addresses.size() > 0 ? addresses
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AddressViewHolder addressViewHolder = null;
			if (convertView != null && convertView.getTag() != null) {
				addressViewHolder = (AddressViewHolder) convertView.getTag();
			} else {
				addressViewHolder = new AddressViewHolder();
				convertView = inflater.inflate(R.layout.item_select_address,
						null);
				ViewUtils.inject(addressViewHolder, convertView);
				convertView.setTag(addressViewHolder);
			}
			OrderAddressDomain address = addresses.get(position);
			addressViewHolder.nameView.setText("" + address.userName);
			addressViewHolder.phoneView.setText("" + address.mobile);
			addressViewHolder.addressView.setText(address.street_name
					+ address.address);
			// Status "1" marks the default address, which gets a highlighted background and the
			// default label; any other value gets white and no label.
			if (address.status.equals("1")) {
				convertView.setBackgroundColor(Color.parseColor("#FFFADD"));
				addressViewHolder.defaultView.setVisibility(View.VISIBLE);
			} else {
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				addressViewHolder.defaultView.setVisibility(View.GONE);
			}
			// The delete listener is rebound on each bind with this row's address, because rows
			// are recycled.
			addressViewHolder.deleteView
					.setOnClickListener(new AddressDeleteConfirmDialogListener(
							this, address));
			return convertView;
		}

		class AddressViewHolder {
			@ViewInject(R.id.tv_name)
			TextView nameView;
			@ViewInject(R.id.tv_phonenum)
			TextView phoneView;
			@ViewInject(R.id.tv_address)
			TextView addressView;
			@ViewInject(R.id.tv_default_address)
			TextView defaultView;
			@ViewInject(R.id.rl_delete)
			View deleteView;
		}
	}

	@Override
	protected void init() {
		this.initHeader();
		// Clears the stored selected-address id each time the screen initialises, before the list
		// is loaded.
		SharedPreferencesTool.setEditor(ct, AppStorage.SELECT_ADDRESS_ID_KEY,
				"");
		addAddressView.setOnClickListener(new AddressEditClickListener(this));
		reload();
	}

	protected void bindList() {
		// Keeps addresses non-null, so the adapter and later removals have a list even when a
		// response carried no data.
		if (addresses == null) {
			addresses = new ArrayList<OrderAddressDomain>();
		}
		if (adapter == null) {
			adapter = new AddressAdapter();
			addressListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// When enabled, swipe mode is set up on every bind, with rl_delete as the revealed view,
		// and any open row is closed.
		if (sideslipEnabled) {
			addressListView.setSideslipAble(true);
			addressListView.setHideViewId(R.id.rl_delete);
			addressListView.closeSideslip();
		}
		addressListView
				.setOnItemClickListener(new AddressItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Both child-screen returns reload the list; code 11 also sets RESULT_OK for the
			// caller.
			if (requestCode == 10) {
				reload();
			}
			else if (requestCode == 11) {
				reload();
				setResult(RESULT_OK);
			}
		}
	}

	/**
	 * 加载地址薄
	 */
	@Override
	protected void reload() {
		if (action == null) {
			toast("没有找到服务器接口");
			finish();
		} else {
			showDialog();
			HttpApi.get(HttpResultAddressDomain.class, action.href, this, 100);
		}
	}

	@Override
	public void handleHttpResult(int actionCode, int requestCode, Object result) {
		dismissProgress();
		if (actionCode == 1) {// 请求数据成功
			switch (requestCode) {
			case 100: {// 加载数据
				addressResult = (HttpResultAddressDomain) result;
				if (addressResult != null) {
					if (addressResult.api_status == 1) {
						if (addressResult.data != null) {
							addresses = (ArrayList<OrderAddressDomain>) addressResult.data.address_list;
						}
						UiHelper.selectDefaultAddress(addresses);
						bindList();
						// RESULT_OK is set after every successful load, so the caller receives OK
						// even if the user simply backs out.
						setResult(RESULT_OK);
					} else {
						toast(addressResult.info);
						finish();
					}
				} else {
					toast("服务器异常");
					finish();
				}
			}
				break;
			case 10: {// 删除地址
				deleteResult = (HttpResultBaseUploadDomain) result;
				if (deleteResult.api_status == 1) {
					// The local entry is removed and the list refreshed at once; the list is then
					// reloaded to pick up the server's state.
					if (addressToDelete != null) {
						addresses.remove(addressToDelete);
						adapter.notifyDataSetInvalidated();
						addressListView.closeSideslip();
						reload();
					}
				} else {
					toast("" + deleteResult.info);
				}
			}
				break;
			case 11: {// 设置默认地址
				deleteResult = (HttpResultBaseUploadDomain) result;
				if (deleteResult.api_status == 1) {
					// The address confirmed by the server becomes the shared order address, and
					// the screen returns OK.
					AppState.orderAddress = pendingDefaultAddress;
					pendingDefaultAddress = null;
					setResult(RESULT_OK);
					finish();
				} else {
					toast("" + deleteResult.info);
				}
			}
				break;
			default:
				break;
			}
		} else if (10 == requestCode) {// 删除地址失败
			toast("服务器异常");
		} else if (100 == requestCode) {// 请求数据失败
			finish();
			toast("服务器异常");
		} else {
			UiHelper.showErrorToast(ct, actionCode, result);
		}
	}
}
