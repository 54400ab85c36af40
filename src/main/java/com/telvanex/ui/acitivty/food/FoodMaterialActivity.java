/*
 * Lists the ingredients of one meal, loaded by a single GET (request 100) to the href in the
 * intent's ActionDomain. A successful reply sets the header text from the intro and feeds
 * material_list to MaterialAdapter. The list is read-only: rows are disabled, and pull-to-refresh
 * and load-more are turned off, so refreshData and loadMoreData never run. A transport failure of
 * the request closes the screen, while a non-success api_status only shows a toast.
 */
package com.telvanex.ui.acitivty.food;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.food.FoodMaterialDomain;
import com.telvanex.domain.http.service.HttpResultFoodMaterialDomain;
import com.telvanex.ui.acitivty.base.BaseListFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * 食材列表
 * 
 */
public class FoodMaterialActivity extends BaseListFragmentActivity {

	/** 本页链接 */
	ActionDomain actionDomain;

	@ViewInject(R.id.tv_food_name)
	TextView foodNameText;

	// 获取数据
	List<FoodMaterialDomain> materialList;

	/**
	 * Last reply to request 100; showMaterials reads its data.
	 */
	HttpResultFoodMaterialDomain materialResult;

	MaterialAdapter materialAdapter;

	@Override
	protected boolean shouldInit() {
		actionDomain = (ActionDomain) getIntent().getSerializableExtra(AppState.ACTION_DOMAIN_KEY);

		if (actionDomain == null) {
			finish();
			return false;
		}

		return true;
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		UiHelper.setTitleWithBack(this, "食材", null);
	}

	@Override
	protected void init() {
		initTitleBar();
		reload();
	}

	@Override
	protected void refreshData() {
	}

	@Override
	protected void loadMoreData() {
	}

	@Override
	protected void reload() {
		showLoading(true);
		HttpApi.get(HttpResultFoodMaterialDomain.class, actionDomain.href, this, 100);
	}

	/**
	 * Called only after api_status 1. Null data keeps any earlier list, and a still-null list
	 * becomes empty so the adapter can count it. The empty-state text is set before the adapter is
	 * attached.
	 */
	protected void showMaterials() {
		if (materialResult.data != null) {
			materialList = materialResult.data.material_list;
			foodNameText.setText(materialResult.data.intro);
		}

		if (materialList == null) {
			materialList = new ArrayList<FoodMaterialDomain>();
		}

		showEmpty("Opps~TA没上传食材");
		// Disabling the list keeps rows from reacting to taps; onItemClick is empty as well.
		listView.setEnabled(false);

		materialAdapter = new MaterialAdapter();
		listView.setAdapter(materialAdapter);
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
		// No paging or pull refresh: the single request returns the whole list.
		disablePullRefresh();
		disableLoadMore();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_food_material_list);
	}

	/**
	 * Only request 100 exists here.
	 */
	@Override
	public void handleHttpResult(int resultType, int requestId, Object result) {
		if (resultType == 1) {
			switch (requestId) {
			case 100:
				showLoading(false);
				materialResult = (HttpResultFoodMaterialDomain) result;
				if (materialResult.api_status == 1) {
					hideLoading();
					showMaterials();
				} else {
					toast("服务器异常");
				}
				break;
			}
		} else {

			if (requestId == 100) {
				// A failed transport closes the screen, since there is nothing to show.
				toast("服务器异常");
				finish();
			} else {
				UiHelper.showErrorToast(ct, resultType, result);
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	class MaterialAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return materialList.size();
		}

		@Override
		public Object getItem(int position) {
			return materialList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MaterialViewHolder materialViewHolder;
			// A recycled row is reused only if it carries a holder tag; otherwise a new row is
			// inflated and bound.
			if (convertView != null && convertView.getTag() != null) {
				materialViewHolder = (MaterialViewHolder) convertView.getTag();
			} else {
				materialViewHolder = new MaterialViewHolder();
				convertView = inflater.inflate(R.layout.item_food_material, null);
				// ViewUtils.inject fills the holder's @ViewInject fields from the new row's views.
				ViewUtils.inject(materialViewHolder, convertView);

				convertView.setTag(materialViewHolder);
			}

			final FoodMaterialDomain material = materialList.get(position);

			// Each material needs a non-null img, because its src is read directly.
			defaultImageLoader.display(materialViewHolder.foodImage, material.img.src);
			materialViewHolder.brandText.setText(material.brand);
			materialViewHolder.materialNameText.setText(material.name);
			materialViewHolder.procurementModeText.setText(material.procurementMode);
			materialViewHolder.productionPlaceText.setText(material.productionPlace);

			return convertView;
		}

		/**
		 * Holds one row's views, so recycled rows skip the view lookups.
		 */
		class MaterialViewHolder {

			@ViewInject(R.id.iv_food_imge)
			ImageView foodImage;

			@ViewInject(R.id.tv_food_brand)
			TextView brandText;

			@ViewInject(R.id.tv_material_name)
			TextView materialNameText;

			@ViewInject(R.id.tv_food_offered)
			TextView procurementModeText;

			@ViewInject(R.id.tv_food_place)
			TextView productionPlaceText;

		}

	}
}
