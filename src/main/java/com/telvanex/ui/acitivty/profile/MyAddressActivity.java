/*
 * Lists the user's saved addresses in a side-swipe list whose rows reveal a delete area, with the
 * default address on a tinted background. Once shouldInit passes, onCreate calls reload, which
 * fetches the list as request code 11. handleHttpResult stores that list, lets
 * UiHelper.selectDefaultAddress pick the default, and builds or refreshes the adapter. A
 * successful delete (code 10) removes selectedAddress, picks the default again and sets RESULT_OK
 * for the caller. A RESULT_OK result for request code 10 or 11 triggers a fresh load.
 */
package com.telvanex.ui.acitivty.profile;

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
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.http.service.order.HttpResultAddressDomain;
import com.telvanex.domain.order.OrderAddressDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.view.SideslipListView;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseFragmentActivity {
	
	@ViewInject(R.id.listView)				SideslipListView addressListView;
	@ViewInject(R.id.ll_add_new_address)	View addNewAddressView;
	
	
	ActionDomain actionDomain;
	ArrayList<OrderAddressDomain> addressList;
	HttpResultAddressDomain addressResult;
	HttpResultBaseUploadDomain deleteResult;
	AddressAdapter addressAdapter;
	
	//被选的地址
	OrderAddressDomain selectedAddress=null;
	List<FoodInfoDomain> foodList=null;

	/**
	 * The list request is sent as soon as shouldInit passes, so init only sets up the title and
	 * the add-address click.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(shouldInit()){
			reload();
		}
	}
	
	private void setTitleBar(){
		UiHelper.setTitleWithBack(this, "地址薄", null);
	}
	
	@Override
	protected boolean shouldInit() {
		Intent intent=getIntent();
		actionDomain=(ActionDomain) intent.getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
		if(null==actionDomain){
		}
		
		return true;
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_select_address);
	}
	
	@Override
	protected void init() {
		setTitleBar();
		addNewAddressView.setOnClickListener(new MyAddressEditClickListener(this));
	}
	
		
	/**
	 * A null list becomes empty so getCount stays valid. The adapter is built once and notified
	 * afterwards, and swipe is enabled again with rl_delete as the revealed view on every call.
	 */
	protected void showAddressList() {
		if(null==addressList){
			addressList=new ArrayList<OrderAddressDomain>();
		}
		if(null==addressAdapter){
			addressAdapter=new AddressAdapter();
			addressListView.setAdapter(addressAdapter);
		}else{
			addressAdapter.notifyDataSetChanged();
		}
		addressListView.setSideslipAble(true);
		addressListView.setHideViewId(R.id.rl_delete);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes reload the whole list from the server. Other codes and cancelled
		// results leave the list alone.
		if(resultCode==RESULT_OK){
			if(requestCode==10){
				reload();
			}else if(requestCode==11){
				reload();
			}
			addressAdapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * Binds each OrderAddressDomain in addressList to an item_select_address row, and reuses a row
	 * when its tag already holds a view holder.
	 */
	class AddressAdapter extends BaseAdapter{
		final MyAddressActivity activity = MyAddressActivity.this;
		@Override
		public int getCount() {
			return addressList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return addressList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final AddressViewHolder viewHolder;
			if(null!=convertView && null!=convertView.getTag()){
				viewHolder=(AddressViewHolder) convertView.getTag();
			}else{
				viewHolder=new AddressViewHolder();
				convertView=inflater.inflate(R.layout.item_select_address, null);
				ViewUtils.inject(viewHolder, convertView);
				convertView.setTag(viewHolder);
			}
			OrderAddressDomain domain=addressList.get(position);
			
			// The empty-string prefix turns a null field into the text "null". The address line
			// joins street_name and address with no separator.
			viewHolder.tvName.setText(""+domain.userName);
			viewHolder.tvPhone.setText(""+domain.mobile);
			viewHolder.tvAddress.setText(""+domain.street_name+domain.address);
			
			// A status of "1" marks the default row with a pale yellow background and the default
			// tag. Every other row is set back to white, which a recycled row needs.
			if(domain.status.equals("1")){//默认地址
				convertView.setBackgroundColor(Color.parseColor("#FFFADD"));
				viewHolder.tvDefault.setVisibility(View.VISIBLE);
			}else{
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				viewHolder.tvDefault.setVisibility(View.GONE);
			}
			// Delete and edit listeners are rebuilt on each bind so a recycled row acts on the
			// address it now shows.
			viewHolder.rlDelete.setOnClickListener(new AddressDeleteClickListener(this, domain));
			convertView.setOnClickListener(new AddressEditClickListener(this, domain));
			return convertView;
		}
		
		class AddressViewHolder{
			@ViewInject(R.id.tv_name)			TextView tvName;
			@ViewInject(R.id.tv_phonenum)		TextView tvPhone;
			@ViewInject(R.id.tv_address)		TextView tvAddress;
			@ViewInject(R.id.tv_default_address) TextView tvDefault;
			@ViewInject(R.id.rl_delete)			View rlDelete;
		}
	}
	
	@Override
	protected void reload() {
		// A progress dialog covers the load, and handleHttpResult dismisses it first for every
		// response.
		showDialog();
		HttpApi.get(HttpResultAddressDomain.class, "http://203.0.113.30/app.address.addressList", this,11);
	}
	
	@Override
	public void handleHttpResult(int requestSuccess, int requestCode, Object dataDomain) {
		dismissProgress();
		if(requestSuccess==1){
			switch (requestCode) {
			case 10:
				deleteResult = (HttpResultBaseUploadDomain)dataDomain;
				if(null!=deleteResult){
					if(deleteResult.api_status==1){
						// The list changes only when a status of 1 arrives and an address is
						// selected. notifyDataSetInvalidated then rebuilds the rows from the
						// shortened list.
						if(null!=selectedAddress){
							setResult(RESULT_OK);
							addressList.remove(selectedAddress);
							UiHelper.selectDefaultAddress(addressList);
							addressAdapter.notifyDataSetInvalidated();
						}
					}else{
						toast(""+deleteResult.info);
					}
				}else{
					toast("服务器异常");
				}
				break;
			case 11:
				addressResult = (HttpResultAddressDomain)dataDomain;
				if(null!=addressResult){
					if(addressResult.api_status==1){
						if(null!=addressResult.data){
							// When data is null, the previous list stays. If it is still null,
							// showAddressList swaps it for an empty one.
							addressList=(ArrayList<OrderAddressDomain>) addressResult.data.address_list;
						}
						UiHelper.selectDefaultAddress(addressList);
						showAddressList();
					}else{
						toast(""+addressResult.info);
						finish();
					}
				}else{
					toast("服务器异常");
				}
				break;
			}
		}else{
			// A failed delete only shows a toast, while a failed list load also closes the screen.
			if(10==requestCode){
				toast("服务器异常");
			}else if(11==requestCode){
				toast("服务器异常");
				finish();
			}else{
				UiHelper.showErrorToast(ct, requestSuccess, dataDomain);
			}
		}
	}
	
}
