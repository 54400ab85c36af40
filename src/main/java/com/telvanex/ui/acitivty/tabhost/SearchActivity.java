/*
 * Runs a search screen that switches between three views: stored history, server suggestions and
 * results. It searches either FoodInfoDomain items (type 1) or MotherDomain entries (type 2, read
 * from chef_list). shouldInit reads the entry mode from the intent; init then uses it to fix
 * searchType, the hint and whether the type chooser shows, displays history and attaches the
 * listeners. requestKeywords and requestSearch send form requests tagged 10 and 11, and
 * handleHttpResult uses that tag to call showKeywordList or showSearchResult, each of which falls
 * back to showSearchHistory when its list is empty. The keyword field carries the searched term
 * from requestSearch to showSearchResult, which saves it to history.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.telvanex.domain.http.service.HttpResultSearchDomain;
import com.telvanex.domain.http.service.HttpResultSearchKeywordDomain;
import com.telvanex.domain.order.MotherDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.ViewTool;
import com.gogotown.app.sdk.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseFragmentActivity {
	/**
	 * Shown only when the current search type has no stored history; every other view state hides
	 * it.
	 */
	@ViewInject(R.id.ll_empty)
	View emptyLayout;
	/**
	 * 记录搜索历史
	 */
	private List<String> historyList;
	/**
	 * 关键字列表
	 */
	private List<String> keywordList;
	/**
	 * 普通列表
	 */
	private List<FoodInfoDomain> foodList;
	/**
	 * 大咖列表
	 */
	private List<MotherDomain> motherList;
	/**
	 * 关键字适配器
	 */
	KeywordAdapter historyAdapter, keywordAdapter;
	/**
	 * 普通适配器
	 */
	FoodAdapter foodAdapter;
	/**
	 * Built by createPopupWindow; dismissPopup drops the reference after dismissing a showing
	 * popup.
	 */
	PopupWindow popupWindow;
	/**
	 * 大咖适配器
	 */
	MotherAdapter motherAdapter;
	@ViewInject(R.id.lv_search_history)
	ListView lvSearchHistory;
	@ViewInject(R.id.tv_clear_history)
	TextView tvClearHistory;
	@ViewInject(R.id.ll_search_history)
	View llSearchHistory;
	@ViewInject(R.id.lv_search_keyword)
	ListView lvSearchKeyword;
	@ViewInject(R.id.lv_search_keyword_empty)
	TextView tvSearchKeywordEmpty;
	@ViewInject(R.id.lv_search_result)
	ListView lvSearchResult;
	@ViewInject(R.id.iv_clear)
	ImageView ivClear;
	@ViewInject(R.id.et_input)
	EditText etInput;
	@ViewInject(R.id.tv_cancel)
	TextView tvCancel;
	@ViewInject(R.id.tv_search)
	TextView tvSearch;
	@ViewInject(R.id.ll_search_type)
	View llSearchType;
	@ViewInject(R.id.tv_search_type)
	TextView tvSearchType;
	/**
	 * Sent as "type" in both requests and used as the history key; in showSearchResult, 1 selects
	 * the food list and any other value the chef list.
	 */
	public int searchType = 1;//搜索种类
	public int entryMode = 0;//0 可切换搜索类型，1 只搜餐食，其他只搜大妈

	@Override
	protected boolean shouldInit() {
		// Read here because init, which runs afterwards, branches on it; a missing extra gives 0.
		entryMode = getIntent().getIntExtra(AppState.POSITION_KEY, 0);
		return true;
	}

	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.anim_to_bottom_in, R.anim.anim_to_bottom_out);
	}

	public void showSearchHistory() {
		lvSearchKeyword.setVisibility(View.GONE);
		lvSearchResult.setVisibility(View.GONE);
		llSearchHistory.setVisibility(View.VISIBLE);
		// History is stored per searchType, so each type shows its own entries; a null result is
		// treated as an empty list.
		historyList = CitySettings.getSearchHistory(ct, searchType);
		if (null == historyList) {
			historyList = new ArrayList<String>();
		}
		// With entries, the history list is rebuilt and the empty layout hidden; with none, the
		// whole history block is hidden and only the empty layout remains.
		if (historyList.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			historyAdapter = new KeywordAdapter(historyList);
			this.lvSearchHistory.setAdapter(historyAdapter);
			tvClearHistory.setOnClickListener(new SearchHistoryClearClickListener(this));
			tvClearHistory.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线 
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			llSearchHistory.setVisibility(View.GONE);
		}
	}

	@Override
	protected void reload() {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search);
	}

	@Override
	protected void init() {
		tvSearchKeywordEmpty.setVisibility(View.GONE);
		// Mode 0 resets the type to 1 and offers the popup chooser, mode 1 fixes food search, and
		// any other value fixes type 2 with the chooser hidden.
		if (entryMode == 0) {
			searchType = 1;
			llSearchType.setVisibility(View.VISIBLE);
			this.etInput.setHint("");
			llSearchType.setOnClickListener(new SearchPopupClickListener(this));
		} else if (entryMode == 1) {
			searchType = 1;
			etInput.setHint("请输入餐食名称");
			llSearchType.setVisibility(View.GONE);
		} else {
			etInput.setHint("请输入大妈姓名");
			searchType = 2;
			llSearchType.setVisibility(View.GONE);
		}
		// Must come after searchType is set, since history is loaded by that type.
		showSearchHistory();

		tvSearch.setOnClickListener(new SearchSubmitClickListener(this));
		tvCancel.setOnClickListener(new SearchBackClickListener(this));
		ivClear.setOnClickListener(new SearchClearTextClickListener(this));
		etInput.setOnTouchListener(new SearchTouchListener(this));
		etInput.addTextChangedListener(new SearchInputTextWatcher(this));
	}

	public void requestKeywords(final String keyword) {
		// The endpoint comes from a stored action looked up by rel; without one, the user gets a
		// toast and no request is sent.
		ActionDomain action = commDBDAO.getActionByRel(ApiPaths.API_SEARCH_KEYWORD);
		if (action == null) {
			toast("未找到服务器接口");
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", searchType + "");
		map.put("keyword", keyword + "");
		// Task code 10 is how handleHttpResult tells this suggestion reply apart from a search
		// reply.
		HttpApi.getForm(HttpResultSearchKeywordDomain.class, action.href, map, this, 10);
	}

	/**
	 * 搜索
	 */
	public void requestSearch(final String keyword) {
		ActionDomain action = commDBDAO.getActionByRel(ApiPaths.API_SEARCH);
		if (action == null) {
			toast("未找到服务器接口");
			return;
		}
		// The input box is emptied, and the term survives in the keyword field until
		// showSearchResult saves it to history.
		etInput.setText("");
		// Stays disabled until a reply of any kind arrives; handleHttpResult re-enables it first
		// thing.
		tvSearch.setEnabled(false);
		tvSearchKeywordEmpty.setVisibility(View.GONE);
		lvSearchKeyword.setVisibility(View.GONE);
		llSearchHistory.setVisibility(View.GONE);
		ViewTool.onHideInputSoftKeyboard(etInput);
		showLoading(true);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", searchType + "");
		this.keyword = keyword;
		map.put("keyword", keyword + "");
		// Task code 11 marks the search reply in handleHttpResult.
		HttpApi.getForm(HttpResultSearchDomain.class, action.href, map, this, 11);
	}

	/**
	 * Hold the last parsed replies; handleHttpResult assigns them before calling showKeywordList
	 * or showSearchResult, which read them.
	 */
	HttpResultSearchKeywordDomain keywordResult = null;
	HttpResultSearchDomain searchResult = null;

	public void showKeywordList() {
		lvSearchKeyword.setVisibility(View.VISIBLE);
		llSearchHistory.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		lvSearchResult.setVisibility(View.GONE);

		keywordList = null;
		// A missing reply or data block gives an empty suggestion list rather than null.
		if (null != keywordResult && null != keywordResult.data) {
			keywordList = keywordResult.data.keyword_list;
		}
		if (null == keywordList) {
			keywordList = new ArrayList<String>();
		}
		// The no-match text appears only when there are no suggestions and the box still has text;
		// for example, typing "abc" with an empty keyword_list shows it. The branch at the end
		// then falls back to history, which leaves this text visible.
		if (keywordList.size() == 0 && !TextUtils.isEmpty(etInput.getText().toString())) {
			if (tvSearchKeywordEmpty.getVisibility() == View.GONE) {
				tvSearchKeywordEmpty.setVisibility(View.VISIBLE);
			}
		} else {
			tvSearchKeywordEmpty.setVisibility(View.GONE);
		}
		keywordAdapter = new KeywordAdapter(keywordList);
		this.lvSearchKeyword.setAdapter(keywordAdapter);
		// No suggestions means the suggestion list is hidden and history is shown in its place.
		if (keywordList.size() <= 0) {
			lvSearchKeyword.setVisibility(View.GONE);
			showSearchHistory();
		}
	}

	/**
	 * Set by requestSearch and reset to "" by showSearchResult once it is copied.
	 */
	String keyword = "";

	public void showSearchResult() {
		// The term is copied before the field is reset, so both the history entry and the no-match
		// check use this search's term. It is saved before the results are examined, so a search
		// with no results is recorded too.
		String searched = keyword;
		CitySettings.saveSearchHistory(ct, searchType, searched);
		keyword = "";

		foodList = null;
		motherList = null;
		if (null != searchResult && null != searchResult.data) {
			foodList = searchResult.data.food_list;
			motherList = searchResult.data.chef_list;
		}
		lvSearchKeyword.setVisibility(View.GONE);
		llSearchHistory.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		lvSearchResult.setVisibility(View.VISIBLE);
		// Type 1 binds food_list to the shared result list view, and any other type binds
		// chef_list. In both branches an empty list hides the results, shows the no-match text
		// when the term is non-empty, and returns to history.
		if (searchType == 1) {
			if (foodList == null) {
				foodList = new ArrayList<FoodInfoDomain>();
			}
			if (foodList.size() == 0 && !TextUtils.isEmpty(searched)) {
				if (tvSearchKeywordEmpty.getVisibility() == View.GONE) {
					tvSearchKeywordEmpty.setVisibility(View.VISIBLE);
				}
			} else {
				tvSearchKeywordEmpty.setVisibility(View.GONE);
			}
			foodAdapter = new FoodAdapter(foodList);
			this.lvSearchResult.setAdapter(foodAdapter);
			if (foodList.size() <= 0) {
				lvSearchResult.setVisibility(View.GONE);
				showSearchHistory();
			}
		} else {
			if (motherList == null) {
				motherList = new ArrayList<MotherDomain>();
			}
			if (motherList.size() == 0 && !TextUtils.isEmpty(searched)) {
				if (tvSearchKeywordEmpty.getVisibility() == View.GONE) {
					tvSearchKeywordEmpty.setVisibility(View.VISIBLE);
				}
			} else {
				tvSearchKeywordEmpty.setVisibility(View.GONE);
			}
			motherAdapter = new MotherAdapter(motherList);
			this.lvSearchResult.setAdapter(motherAdapter);
			if (motherList.size() <= 0) {
				lvSearchResult.setVisibility(View.GONE);
				showSearchHistory();
			}
		}
	}

	@Override
	public void handleHttpResult(int type, int taskType, Object objResult) {
		// Re-enabled for every reply, successful or failed, so a failed search never leaves the
		// search button disabled.
		tvSearch.setEnabled(true);
		// A type of 1 means a reply was delivered; within it, api_status 1 is the only status
		// treated as a usable result.
		if (type == 1) {
			switch (taskType) {
				case 10:
					this.keywordResult = (HttpResultSearchKeywordDomain) objResult;
					if (this.keywordResult.api_status == 1) {
						showKeywordList();
					} else {
						toast("服务器异常");
						showSearchHistory();
					}
					break;
				case 11:
					// Only the search path hides the loading indicator, because only requestSearch
					// shows it.
					hideLoading();
					this.searchResult = (HttpResultSearchDomain) objResult;
					if (this.searchResult.api_status == 1) {
						showSearchResult();
					} else {
						toast("服务器异常");
					}
					break;
				default:
					break;
			}
		} else {
			// A failed search hides loading and returns to history; a failed suggestion request
			// only toasts; other task codes go to UiHelper.showErrorToast.
			if (11 == taskType) {
				toast("服务器异常");
				hideLoading();
				showSearchHistory();
			} else if (10 == taskType) {
				toast("服务器异常");
			} else {
				UiHelper.showErrorToast(ct, type, objResult);
			}
		}
	}

	/**
	 * 显示选择搜索菜式或者大咖
	 */
	public void createPopupWindow() {
		// The popup is focusable and given a background drawable, which on Android lets a touch
		// outside it dismiss it.
		View view = inflater.inflate(R.layout.popup_window_search, null, false);
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(ct.getResources()));
		TextView foodButton = (TextView) view.findViewById(R.id.tv_search_food);
		TextView motherButton = (TextView) view.findViewById(R.id.tv_search_mother);
		foodButton.setOnClickListener(new SearchFoodTypeClickListener(this));
		motherButton.setOnClickListener(new SearchMotherTypeClickListener(this));
	}

	final void dismissPopup() {
		// The reference is cleared only when the popup was showing; one created but never shown is
		// kept.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Shared by history and suggestions; tapping a row passes its string to
	 * KeywordClickListener.
	 */
	class KeywordAdapter extends BaseAdapter {
		final SearchActivity activity = SearchActivity.this;
		List<String> list;

		public KeywordAdapter(List<String> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return null != list ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns null only for a null or empty list.
			return null != list && list.size() > 0 ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			KeywordViewHolder holder;
			// A holder is injected once per inflated row and kept in its tag, so recycled rows
			// skip findViewById.
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.item_search_text, null);
				holder = new KeywordViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (KeywordViewHolder) convertView.getTag();
			}
			final String item = list.get(position);
			// The shared row layout has an arrow that these plain text rows never show.
			holder.ivArrow.setVisibility(View.GONE);
			holder.tvItemName.setText(item);
			// A new listener is set on every bind so that a recycled row passes its current
			// string, not the one it showed before.
			convertView.setOnClickListener(new KeywordClickListener(this, item));
			return convertView;
		}

		class KeywordViewHolder {
			@ViewInject(R.id.tv_item_name)
			TextView tvItemName;
			@ViewInject(R.id.iv_arrow)
			ImageView ivArrow;
		}
	}

	class FoodAdapter extends BaseAdapter {
		final SearchActivity activity = SearchActivity.this;
		List<FoodInfoDomain> list;

		public FoodAdapter(List<FoodInfoDomain> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return null != list ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null != list && list.size() > 0 ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FoodViewHolder holder;
			// Only a view that carries a holder tag is reused; otherwise a fresh row is inflated
			// and injected.
			if (null != convertView && null != convertView.getTag()) {
				holder = (FoodViewHolder) convertView.getTag();
			} else {
				holder = new FoodViewHolder();
				convertView = inflater.inflate(R.layout.item_order_food_search, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}
			// getView is only called for positions below getCount, so this item is never null
			// here.
			final FoodInfoDomain item = (FoodInfoDomain) getItem(position);
			holder.tvFoodSales.setText("累计预订"+item.total_booked);
			holder.tvFoodMake.setText("做菜：" + item.chef_name);
			holder.tvFoodDesc.setText(item.material + "");
			UiHelper.setPriceText(holder.tvFoodPrice, item.price);
			holder.tvFoodName.setText(item.name);
			// Order type, type icon and image are all filled in by UiHelper, using the shared
			// image loader.
			UiHelper.showFoodInfo(item, holder.tvFoodOrderType, holder.ivFoodType, holder.ivFoodImage, defaultImageLoader);
			convertView.setOnClickListener(new FoodInfoClickListener(this, item));
			return convertView;
		}

		class FoodViewHolder {
			@ViewInject(R.id.tv_food_name)
			TextView tvFoodName;
			@ViewInject(R.id.tv_food_price)
			TextView tvFoodPrice;
			@ViewInject(R.id.tv_food_sales)
			TextView tvFoodSales;
			@ViewInject(R.id.iv_food_imge)
			ImageView ivFoodImage;
			@ViewInject(R.id.tv_food_order_type)
			TextView tvFoodOrderType;
			@ViewInject(R.id.iv_food_type)
			ImageView ivFoodType;
			@ViewInject(R.id.tv_food_des)
			TextView tvFoodDesc;
			@ViewInject(R.id.tv_food_make)
			TextView tvFoodMake;
		}
	}

	class MotherAdapter extends BaseAdapter {
		final SearchActivity activity = SearchActivity.this;

		List<MotherDomain> list;

		public MotherAdapter(List<MotherDomain> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return null != list ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null != list && list.size() > 0 ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MotherViewHolder holder;
			if (null != convertView && null != convertView.getTag()) {
				holder = (MotherViewHolder) convertView.getTag();
			} else {
				holder = new MotherViewHolder();
				convertView = inflater.inflate(R.layout.item_find_mother, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}
			// The same non-null guarantee as in FoodAdapter applies, since positions stay below
			// getCount.
			final MotherDomain item = (MotherDomain) getItem(position);
			holder.tvDistance.setText(item.distance);
			holder.tvMotherName.setText(item.name);
			holder.tvSpecialDish.setText(item.intro);
			holder.tvOrderNum.setText(item.tag);
			// Without head_img the default image is shown, so a recycled row drops the previous
			// chef's avatar.
			if (null != item.head_img) {
				defaultImageLoader.display(holder.ivRoundHead, item.head_img.src);
			} else {
				defaultImageLoader.display(holder.ivRoundHead, "");
			}
			// Maps star_level onto the five star images in order.
			UiHelper.setStarLevel(item.star_level, holder.ivLevelFirst, holder.ivLevelSecond, holder.ivLevelThird, holder.ivLevelFourth, holder.ivLevelFifth);
			// All four tag views are hidden first, so tags from a recycled row can't linger;
			// showTags then fills them from label_list.
			TextView[] views = holder.hideTagViews();
			UiHelper.showTags(item.label_list, views, holder.llTag, ct);
			convertView.setOnClickListener(new MotherClickListener(this, item));
			return convertView;
		}

		class MotherViewHolder {

			@ViewInject(R.id.tv_mother_name)
			TextView tvMotherName;
			@ViewInject(R.id.tv_distance)
			TextView tvDistance;

			/**
			 * 5颗星星
			 */
			@ViewInject(R.id.iv_level_first)
			ImageView ivLevelFirst;
			@ViewInject(R.id.iv_level_second)
			ImageView ivLevelSecond;
			@ViewInject(R.id.iv_level_third)
			ImageView ivLevelThird;
			@ViewInject(R.id.iv_level_fourth)
			ImageView ivLevelFourth;
			@ViewInject(R.id.iv_level_fifth)
			ImageView ivLevelFifth;

			/**
			 * 4 个tag
			 */
			@ViewInject(R.id.ll_tag)
			View llTag;
			@ViewInject(R.id.tv_tag_one)
			TextView tvTagOne;
			@ViewInject(R.id.tv_tag_two)
			TextView tvTagTwo;
			@ViewInject(R.id.tv_tag_three)
			TextView tvTagThree;
			@ViewInject(R.id.tv_tag_four)
			TextView tvTagFour;

			/**
			 * 其他描述
			 */
			@ViewInject(R.id.tv_special_dish)
			TextView tvSpecialDish;// 招牌菜
			@ViewInject(R.id.tv_order_num)
			TextView tvOrderNum;

			@ViewInject(R.id.iv_round_head)
			CircleImageView ivRoundHead;

			/**
			 * Returns the four tag views in display order, each already set to GONE, ready for
			 * showTags to reveal as many as it needs.
			 */
			public TextView[] hideTagViews() {
				TextView[] views = new TextView[4];
				views[0] = tvTagOne;
				views[1] = tvTagTwo;
				views[2] = tvTagThree;
				views[3] = tvTagFour;
				views[0].setVisibility(View.GONE);
				views[1].setVisibility(View.GONE);
				views[2].setVisibility(View.GONE);
				views[3].setVisibility(View.GONE);
				return views;
			}
		}
	}
}
