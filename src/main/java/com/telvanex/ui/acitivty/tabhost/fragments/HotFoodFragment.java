/*
 * Shows a scrolling list of dishes, each with its cook's name, distance, star level and tags,
 * under an optional banner slider and an inform text, all filled from one paged HTTP response.
 * ensureAction finds the start link. loadData, refreshData and loadMoreData send GETs with request
 * codes 100, 101 and 102, and handleHttpResult routes each reply. Codes 100 and 101 rebuild the
 * whole screen through bindData, while 102 appends a page to foodList. The stored result is shared
 * state: its actions carry the next-page link, and onResume and setLoadingState use it together
 * with AppState.hotFoodNeedsReload to decide when to start a new load.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.android.app.GoGoApp;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.domain.http.service.HttpResultFoodInfoDomain;
import com.telvanex.domain.order.MotherDomain;
import com.gogotown.app.sdk.business.banner.BannerSlider;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.SlideDomain;
import com.gogotown.app.sdk.tool.BitmapHelp;

import java.util.ArrayList;
import java.util.List;

public class HotFoodFragment extends BaseMainFragment {

	@ViewInject(R.id.tv_title_info)
	TextView titleInfo;

	@ViewInject(R.id.iv_right)
	ImageView rightImage;
	
	/**
	 * Link of the first food page, set by ensureAction. loadData and refreshData skip their
	 * request when it is null.
	 */
	ActionDomain foodAction;

	/**
	 * Reloads foodAction from commDBDAO when that object is present and otherwise keeps the
	 * earlier value. With no link at all it finishes the host activity and returns false, so
	 * callers go on to onRetry only when it returns true.
	 */
	public boolean ensureAction() {
		if (commDBDAO != null) {
			foodAction = commDBDAO.getActionByRel(ApiPaths.API_HOME_HOME);
		}
		if (foodAction == null) {
			getActivity().finish();
			return false;
		}
		return true;
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_hot_food, null);
		return rootView;
	}

	/**
	 * Rebuilds the screen from result, which must already hold non-null data. A missing food_list
	 * becomes an empty list, so the adapter and later page appends always have a list. A new
	 * adapter is set on each call, so a reload replaces the rows instead of adding to them.
	 */
	protected void bindData() {
		foodList = result.data.food_list;

		if (foodList == null) {
			foodList = new ArrayList<FoodInfoDomain>();
		}
		
		// An empty inform keeps whatever text the view already showed.
		if (!TextUtils.isEmpty(result.data.inform)) {
			hotFoodText.setText(result.data.inform);
		}
		
		foodAdapter = new HotFoodAdapter();
		listView.setAdapter(foodAdapter);

		setupBanner();

	}

	private void setupBanner() {
		bannerList = result.data.banner;
		// The whole side area is hidden when the response has no banners, and a null list counts
		// as none.
		if (bannerList != null && bannerList.size() > 0) {
			sideLayout.setVisibility(View.VISIBLE);
			bannerSlider = new BannerSlider(ct, bannerList,
					new HotFoodActionListener(this));
			// Clearing the container first stops a rebind from stacking a second slider over the
			// old one.
			slideView.removeAllViews();
			bannerSlider.attach(slideView);
			closeSideButton.setOnClickListener(new HotFoodHideClickListener(this));
		} else {
			sideLayout.setVisibility(View.GONE);
		}
	}

	@ViewInject(R.id.rl_slide_view)
	RelativeLayout slideView;

	@ViewInject(R.id.btn_close_side)
	View closeSideButton;

	@ViewInject(R.id.fl_side)
	View sideLayout;

	@ViewInject(R.id.tv_hot_food)
	TextView hotFoodText;

	@ViewInject(R.id.iv_left_text)
	TextView leftText;

	@ViewInject(R.id.tv_title_click)
	TextView titleClick;
	
	BannerSlider bannerSlider;

	/**
	 * Banners of the last bound response; null until setupBanner runs.
	 */
	List<SlideDomain> bannerList = null;

	HotFoodAdapter foodAdapter;

	private BitmapUtils imageLoader;

	/**
	 * Rows read by the adapter. Each appended page extends this same list object, which is then
	 * written back into result.
	 */
	List<FoodInfoDomain> foodList;

	/**
	 * Last accepted response. While it is null nothing has loaded, and onResume and
	 * setLoadingState take that as the cue for a first load.
	 */
	HttpResultFoodInfoDomain result;
	/**
	 * Holds a reload or next-page reply until its data is checked; result is replaced or merged
	 * only when data is present.
	 */
	HttpResultFoodInfoDomain tempResult;

	@Override
	protected void initViews() {
		super.initViews();

		imageLoader = BitmapHelp.getBitmapUtils(GoGoApp.getContext(),
				AppStorage.xutilsCacheDir, R.drawable.iv_defalut_image);

		bindListeners();

	}

	@Override
	public void onResume() {
		super.onResume();
		updateLocationText();
		// On first show, setLoadingState(true) starts the load itself. Later, a set reload flag
		// forces onRetry, and the flag is cleared either way so it acts only once.
		if (result == null) {
			setLoadingState(true);
		}
		if (result != null && AppState.hotFoodNeedsReload && ensureAction()) {
			onRetry();
		}
		AppState.hotFoodNeedsReload = false;
	}

	@Override
	public void setLoadingState(boolean isLoading) {
		if (result == null) {
			if (ensureAction()) {
				onRetry();
			}
		} else if (foodList == null || foodList.size() == 0) {
			if (!AppState.hotFoodNeedsReload && ensureAction()) {
				onRetry();
			}
		}
		super.setLoadingState(isLoading);
	}

	@Override
	protected void loadMoreData() {
		// The next-page link comes from the actions of the newest merged reply. With none left,
		// only the refresh spinner is stopped. Needs result and its data to be set already.
		ActionDomain nextPageAction = ApiPaths.findActionByRel(result.data.actions,
				ApiPaths.API_MOTION_UP);
		if (nextPageAction == null) {
			completeRefresh();
		} else {
			HttpApi.get(HttpResultFoodInfoDomain.class, nextPageAction.href,
					HotFoodFragment.this, 102);
		}
	}

	@Override
	protected void refreshData() {
		// With no start link the pull refresh ends at once; otherwise the reply comes back with
		// code 101.
		if (foodAction == null) {
			completeRefresh();
		} else {
			HttpApi.get(HttpResultFoodInfoDomain.class, foodAction.href,
					HotFoodFragment.this, 101);
		}
	}

	@Override
	public void loadData() {
		// requesting marks a first load in flight, so the generic error branch knows to hide the
		// load state.
		requesting = true;
		showLoadState(true);
		if (foodAction != null) {
			HttpApi.get(HttpResultFoodInfoDomain.class, foodAction.href,
					HotFoodFragment.this, 100);
		} else {
			showLoadState(false);
		}

	}

	// request codes: 100 first load, 101 reload, 102 next page appended
	@Override
	public void handleHttpResult(int resultType, int requestCode, Object result) {
		super.handleHttpResult(resultType, requestCode, result);
		// The refresh indicator is stopped for every reply, whatever its code or outcome.
		completeRefresh();
		if (resultType == 1) {
			switch (requestCode) {
			case 100:
				showLoadState(false);
				this.result = (HttpResultFoodInfoDomain) result;
				if (this.result != null) {
					// api_status 1 with data binds the screen. Status 1 without data, and any
					// status other than 1 and 2, show the server's info text, while status 2 shows
					// nothing.
					if (this.result.api_status == 1) {
						if (this.result.data != null) {
							hideProgress();
							bindData();
						} else {
							showToast(this.result.info);
						}

					} else if (this.result.api_status != 2) {
						showToast(this.result.info);
					}
				}
				break;
			case 101:
				tempResult = (HttpResultFoodInfoDomain) result;
				// A reload without data keeps the old result and rows and only shows a fixed
				// server-error toast.
				if (tempResult.data != null) {
					this.result = tempResult;
					bindData();
				} else {
					showToast("服务器异常");
				}
				break;
			case 102:
				tempResult = (HttpResultFoodInfoDomain) result;
				if (tempResult.data != null) {
					// An empty page ends paging through finishLoad(false) and leaves the rows
					// unchanged.
					if (tempResult.data.food_list == null
							|| tempResult.data.food_list.size() <= 0) {
						finishLoad(false);
					} else {
						// Index of the first new row, read before the append. With 10 rows and 5
						// arriving it is 10, and the list scrolls to that row.
						int lastPosition = foodList.size();
						foodList.addAll(tempResult.data.food_list);
						// Writing the merged list and the new page's actions back into result
						// makes the next loadMoreData follow this page's link, and makes a later
						// bindData keep every page.
						this.result.data.food_list = foodList;
						this.result.data.actions = tempResult.data.actions;
						foodAdapter.notifyDataSetChanged();

						listView.setSmoothScrollbarEnabled(true);

						listView.smoothScrollToPosition(lastPosition);
					}
				} else {
					showToast("服务器异常");
					setLoadMoreError(true);
				}
				break;
			default:
				break;
			}
		} else if (requestCode == 100) {
			showLoadState(false);
		} else if (requestCode == 101) {
			showToast("服务器异常");
		} else if (requestCode == 102) {
			setLoadMoreError(true);
			showToast("服务器异常");
		} else if (requestCode == 10) {
			loadData();
		} else {
			if (50 == requestCode || requesting) {
				requesting = false;
				showLoadState(false);
			}
			setLoadMoreError(true);
			UiHelper.showErrorToast(ct, resultType, result);
		}

	}

	private void bindListeners() {
		// Runs once from initViews. The city and street texts open their selectors, and the right
		// icon becomes a search button.
		updateLocationText();
		leftText.setOnClickListener(new CitySelectClickListener(this));
		titleClick.setOnClickListener(new StreetSelectClickListener(this));
		rightImage.setImageResource(R.drawable.icon_search);
		rightImage.setOnClickListener(new HotFoodSearchClickListener(this));
	}
	
	@Override
	public void updateLocationText() {
		titleClick.setText(CitySettings.getStreetName(ct));
		titleInfo.setVisibility(View.GONE);
		titleClick.setVisibility(View.VISIBLE);
		leftText.setVisibility(View.VISIBLE);
		leftText.setText(CitySettings.getCityName(ct));
		leftText.setCompoundDrawablePadding(2);
		// setCompoundDrawables draws using the drawable's own bounds, so these are set first from
		// the minimum width and intrinsic height.
		Drawable drawable= getResources().getDrawable(R.drawable.icon_location);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
		leftText.setCompoundDrawables(drawable, null, null, null);
		rightImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads foodList from the fragment on every call, so replacing or extending that list and then
	 * notifying, or setting a new adapter, is what updates the rows.
	 */
	class HotFoodAdapter extends BaseAdapter {
		final HotFoodFragment fragment = HotFoodFragment.this;

		public HotFoodAdapter() {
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

			FoodViewHolder holder;
			// A recycled view without a holder tag is inflated again, so every view in use carries
			// an injected holder.
			if (convertView == null || convertView.getTag() == null) {
				holder = new FoodViewHolder();
				convertView = inflater.inflate(R.layout.item_hot_food, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (FoodViewHolder) convertView.getTag();
			}

			FoodInfoDomain foodInfo = (FoodInfoDomain) getItem(position);
			MotherDomain mother = foodInfo.chef;

			// Cook fields are written only when the dish has a chef. Clicks on the cook block open
			// that cook, apart from the whole row's click, which opens the dish.
			if (mother != null) {

				holder.distance.setText(mother.distance);

				holder.motherName.setText(mother.name);

				if (mother.head_img != null) {
					headBitmapUtils.display(holder.roundHead,
							mother.head_img.src);
				}

				UiHelper.setStarLevel(mother.star_level, holder.levelFirst,
						holder.levelSecond, holder.levelThird,
						holder.levelFourth, holder.levelFifth);

				// All four tag views are hidden first, so showTags starts from a blank set for
				// each row.
				TextView[] tags = holder.hideTags();
				UiHelper.showTags(mother.label_list, tags, holder.tagLayout, ct);

				holder.motherInfoLayout
						.setOnClickListener(new HotFoodMotherActionClickListener(
								this, mother));

			}

			// A dish without an image passes an empty source string to the loader.
			String imgSrc = foodInfo.img != null ? foodInfo.img.src : "";
			imageLoader.display(holder.foodBgImage, imgSrc);

			holder.foodName.setText(foodInfo.name);
			UiHelper.setPriceText(holder.foodPrice, foodInfo.price);

			// The tag value is followed by a second line holding a fixed sold caption.
			holder.orderNum.setText(foodInfo.tag + "\n已售出");

			// The material and intro rows collapse when empty, so a recycled view never keeps an
			// earlier dish's text there.
			if (!TextUtils.isEmpty(foodInfo.material)) {
				holder.desLayout.setVisibility(View.VISIBLE);
				holder.des.setText(foodInfo.material);
			} else {
				holder.desLayout.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(foodInfo.intro)) {
				holder.recommend.setVisibility(View.VISIBLE);
				holder.recommend.setText(foodInfo.intro);
			} else {
				holder.recommend.setVisibility(View.GONE);
			}

			convertView
					.setOnClickListener(new HotFoodFoodActionClickListener(
							this, foodInfo));
			return convertView;
		}

		class FoodViewHolder {

			@ViewInject(R.id.tv_mother_name)
			TextView motherName;

			@ViewInject(R.id.tv_distance)
			TextView distance;

			@ViewInject(R.id.iv_round_head)
			ImageView roundHead;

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

			@ViewInject(R.id.ll_tag)
			View tagLayout;

			/**
			 * Hides each of the four tag views and returns them in order for the caller to fill.
			 */
			public TextView[] hideTags() {
				TextView[] views = { tagOne, tagTwo, tagThree, tagFour };
				views[0].setVisibility(View.GONE);
				views[1].setVisibility(View.GONE);
				views[2].setVisibility(View.GONE);
				views[3].setVisibility(View.GONE);
				return views;
			}

			@ViewInject(R.id.tv_tag_one)
			TextView tagOne;

			@ViewInject(R.id.tv_tag_two)
			TextView tagTwo;

			@ViewInject(R.id.tv_tag_three)
			TextView tagThree;

			@ViewInject(R.id.tv_tag_four)
			TextView tagFour;

			@ViewInject(R.id.tv_food_name)
			TextView foodName;

			@ViewInject(R.id.tv_food_price)
			TextView foodPrice;

			@ViewInject(R.id.ll_des)
			View desLayout;

			@ViewInject(R.id.tv_des)
			TextView des;

			@ViewInject(R.id.tv_order_num)
			TextView orderNum;

			@ViewInject(R.id.rl_mother_info_layout)
			View motherInfoLayout;

			@ViewInject(R.id.iv_food_bg_image)
			ImageView foodBgImage;

			@ViewInject(R.id.tv_recommend)
			TextView recommend;

		}

	}

}
