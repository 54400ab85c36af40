/*
 * Shows two lists of bookable dishes from one HTTP response. A pair of radio buttons, labelled
 * from that response, switches between the lists, under a header showing city, street and dish
 * count. ensureAction finds the start link, and loadData and refreshData fetch it with request
 * code 100. handleHttpResult then binds the reply through bindData, which picks the list of the
 * checked button. Paging is off and loadMoreData does nothing, so each load replaces the whole
 * response.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.domain.http.service.HttpResultOrderFoodDomain;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.ArrayList;
import java.util.List;

public class OrderFoodFragment extends BaseMainFragment {

	@ViewInject(R.id.tv_title_info)
	TextView titleInfo;
	
	@ViewInject(R.id.rg_menu)
	RadioGroup menuGroup;
	
	@ViewInject(R.id.tv_location_des)
	TextView locationDes;
	
	@ViewInject(R.id.tv_location_name)
	TextView locationName;
	
	@ViewInject(R.id.iv_right)
	ImageView rightImage;
	
	@ViewInject(R.id.rb_l)
	RadioButton leftRadio;
	
	@ViewInject(R.id.rb_r)
	RadioButton rightRadio;
	
	ActionDomain foodAction;
	
	/**
	 * Reloads foodAction for the API_HOME_FOOD rel when commDBDAO is present. With no link it
	 * finishes the activity and returns false.
	 */
	public boolean ensureAction() {
		if (commDBDAO != null) {
			foodAction = commDBDAO.getActionByRel(ApiPaths.API_HOME_FOOD);
		}
		if (foodAction == null) {
			getActivity().finish();
			return false;
		}
		return true;
	}
	
	@Override
	protected View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_order_food, null);
		return rootView;
	}
	
	@Override
	public void setLoadingState(boolean isLoading) {
		// A first load goes through onRetry when nothing has loaded yet.
		if(result == null) {
			if (ensureAction()) {
				onRetry();
			}
		}
		
		// Unlike the first-load path, a pending reload calls loadData directly. The flag is
		// cleared even when no reload ran.
		if(result != null && AppState.orderFoodNeedsReload) {
			if (ensureAction()) {
				loadData();
			}
		}
		AppState.orderFoodNeedsReload = false;
		
		super.setLoadingState(isLoading);
	};

	/**
	 * Needs result with non-null data. Takes the tab titles when present, removes dividers and
	 * turns off load more, then shows the checked tab's list. It updates the header last, so its
	 * count matches that list.
	 */
	protected void bindData() {
		if (!TextUtils.isEmpty(result.data.first_titile)) {
			leftRadio.setText(result.data.first_titile);
		}
		
		if (!TextUtils.isEmpty(result.data.sencond_title)) {
			rightRadio.setText(result.data.sencond_title);
		}
		
		listView.setDivider(null);
		disableLoadMore();
		// A RadioGroup has at most one checked button, so at most one list is picked. With neither
		// checked, foodList keeps its earlier value.
		if (leftRadio.isChecked()) {
			selectList(leftRadio.getId());
		} 
		if (rightRadio.isChecked()) {
			selectList(rightRadio.getId());
		}
		// The listener is set after the first selection, so later tab changes go through it.
		menuGroup.setOnCheckedChangeListener(new OrderFoodCheckedChangeListener(this));
		updateLocationText();
	}

	/**
	 * which is a radio button id. For rb_l or rb_r the matching list replaces foodList, and any
	 * other id keeps the current list. A null list becomes empty. The adapter is created on the
	 * first call and only notified after that, because it reads foodList directly.
	 */
	public void selectList(int which) {
		switch (which) {
		case R.id.rb_l:
			if (result.data != null) {
				foodList = result.data.first_food_list;
			}
			break;
		case R.id.rb_r:
			if (result.data != null) {
				foodList = result.data.second_food_list;
			}
			break;
		default:
			break;
		}
		if (foodList == null) {
			foodList = new ArrayList<FoodInfoDomain>();
		}
		if (adapter == null) {
			adapter = new OrderFoodAdapter();
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Rows of the selected tab, and also the source of the count in the header.
	 */
	List<FoodInfoDomain> foodList;
	HttpResultOrderFoodDomain result;
	OrderFoodAdapter adapter;

	@Override
	protected void initViews() {
		super.initViews();
		titleInfo.setText("预订餐食");
		rightImage.setImageResource(R.drawable.icon_search);
		rightImage.setOnClickListener(new OrderFoodSearchClickListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		updateLocationText();
	}

	@Override
	public void loadData() {
		// requesting marks a first load, so the generic error branch hides the load state.
		requesting = true;
		showLoadState(true);
		if (foodAction != null) {
			HttpApi.get(HttpResultOrderFoodDomain.class, foodAction.href, this, 100);
		} else {
			showLoadState(false);
		}
	}
	
	@Override
	public void handleHttpResult(int resultType, int requestCode, Object result) {
		super.handleHttpResult(resultType, requestCode, result);
		completeRefresh();
		if(resultType == 1) {
			switch (requestCode) {
			case 100:
				showLoadState(false);
				this.result = (HttpResultOrderFoodDomain) result;
				// Only status 1 with data binds. Any other status, and status 1 without data, show
				// the server's info text.
				if (this.result.api_status == 1) {
					if (this.result.data != null) {
						hideProgress();
						bindData();
					} else {
						showToast(this.result.info);
					}
					
				} else {
					showToast(this.result.info);
				}
				break;
			default:
				break;
			}
		} else if(requestCode == 100){
			showLoadState(false);
		} else if (requestCode == 10) {
			loadData();
		} else {
			if(50 == requestCode || requesting){
				showLoadState(false);
				requesting = false;
			}
			
			UiHelper.showErrorToast(ct, resultType, result);
		}
		
	
	}
	
	@Override
	public void updateLocationText() {
		String cityName = CitySettings.getCityName(getActivity());
		String street = CitySettings.getStreetName(getActivity());
		// Each view is null-checked, so only views that exist are written. The count is the size
		// of the selected list and stays 0 until a list is bound.
		if (locationName != null) {
			locationName.setText(cityName + "-" + street);
		}
		if (locationDes != null) {
			int length = foodList != null ? foodList.size() : 0;
			locationDes.setText("有" + length + "种餐食提供这里");
		}
	}

	class OrderFoodAdapter extends BaseAdapter {
		final OrderFoodFragment fragment = OrderFoodFragment.this;

		public OrderFoodAdapter() {

		}

		@Override
		public int getCount() {
			return foodList != null ? foodList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return foodList != null ? foodList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			OrderFoodViewHolder holder;
			// A recycled view without a holder tag is inflated fresh, so each row has an injected
			// holder.
			if (convertView == null || convertView.getTag() == null) {
				holder = new OrderFoodViewHolder();
				convertView = inflater.inflate(
						R.layout.item_order_food_, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (OrderFoodViewHolder) convertView.getTag();
			}

			FoodInfoDomain info = (FoodInfoDomain) getItem(position);

			holder.sales.setText("累计预订" + info.total_booked);
			holder.foodMake.setText("做菜：" + info.chef_name);
			holder.foodOrder.setText("剩余" + info.remain + "份|" + info.intro);
			holder.foodDes.setText(info.material + "");
			UiHelper.setPriceText(holder.foodPrice, info.price);
			holder.foodName.setText(info.name);
			
			UiHelper.showFoodInfo(info, holder.orderType, holder.foodType, holder.foodImage, bitmapUtils);

			convertView
					.setOnClickListener(new OrderFoodFoodActionClickListener(
							this, info));

			return convertView;
		}

		class OrderFoodViewHolder {

			@ViewInject(R.id.tv_food_name)
			TextView foodName;

			@ViewInject(R.id.tv_food_price)
			TextView foodPrice;

			@ViewInject(R.id.tv_food_order)
			TextView foodOrder;

			@ViewInject(R.id.tv_food_sales)
			TextView sales;
			
			@ViewInject(R.id.iv_food_imge)
			ImageView foodImage;
			
			@ViewInject(R.id.tv_food_order_type)
			TextView orderType;
			
			@ViewInject(R.id.iv_food_type)
			ImageView foodType;

			@ViewInject(R.id.tv_food_des)
			TextView foodDes;

			@ViewInject(R.id.tv_food_make)
			TextView foodMake;

		}

	}

	/**
	 * Empty because bindData disables load more and each response holds both lists in full.
	 */
	@Override
	protected void loadMoreData() {
	}

	@Override
	protected void refreshData() {
		// A refresh reuses code 100, so its reply is handled exactly like a first load. The
		// request is sent even when foodAction is null.
		String href;
		href = foodAction != null ? foodAction.href : "";
		HttpApi.get(HttpResultOrderFoodDomain.class, href, this, 100);

	}

}
