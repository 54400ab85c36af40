/*
 * Shows one meal's detail screen, built from a detail request to the href in the intent's
 * ActionDomain, and lets the user change a spec's count in the cart or go to checkout. Network
 * replies all arrive in handleHttpResult, told apart by request id: 100 for the detail, 11 for the
 * cart upload, 10 for the balance. A successful detail reply fills foodInfo, which showFoodDetail
 * and bindFoodInfo turn into the image pager, spec choice, stock and count controls, and chef
 * section. The cart count is shared through MainTabhostActivity.countCache. bindFoodInfo and a
 * successful upload write to it, and refreshCartBadge reads from it. A failed upload rolls
 * pendingFood back to pendingBookNo.
 */
package com.telvanex.ui.acitivty.food;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.domain.food.FoodSubDomain;
import com.telvanex.domain.http.base.HttpResultCartUploadDomain;
import com.telvanex.domain.http.service.HttpResultFoodDetailDomain;
import com.telvanex.domain.http.service.order.HttpResultOrderBalanceDomain;
import com.telvanex.domain.order.MotherDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.acitivty.home.BlanceCenterActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;
import com.telvanex.ui.dialog.FlyAnimator;
import com.telvanex.ui.widgets.BadgeView;
import com.telvanex.ui.widgets.GalleryScroll;
import com.telvanex.ui.widgets.MyViewPager;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.ImageDomain;
import com.gogotown.app.sdk.tool.IntentTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 餐食详情
 * 
 */
public class FoodDetailActivity extends BaseFragmentActivity {

	/** 本页链接 */
	ActionDomain actionDomain;

	// ------------------
	// Data begin
	/** 餐食信息 */
	FoodInfoDomain foodInfo;

	/** 餐食规格列表 */
	List<FoodSubDomain> food_list;

	/** 当前选中的餐食类型 */
	FoodSubDomain selectedFood;

	/** 上传购物车失败时用于还原的餐食 */
	FoodSubDomain pendingFood;
	/** pendingFood's count before the change that is being uploaded */
	int pendingBookNo;

	/** 当前选中的餐食序号 */
	int selectedIndex = 0;
	/**
	 * When true, a successful cart upload plays the fly-to-cart animation; it is reset to false
	 * after every cart reply and on every failed result.
	 */
	boolean pendingCartAnim = false;

	// Data end

	// ----------------------

	// Views begin
	/** 餐食图片滚动区域 */
	@ViewInject(R.id.galleryScroll)
	GalleryScroll galleryScroll;

	/** 餐食图片翻页 */
	@ViewInject(R.id.viewPager)
	MyViewPager foodViewPager;
	/**
	 * Rebuilt on every showFoodDetail call; it serves pages straight from imageViews.
	 */
	ViewPagerAdapter pagerAdapter;

	/** 餐食图片 */
	List<View> imageViews;

	/** 餐食名称 */
	@ViewInject(R.id.tv_food_name)
	TextView foodNameText;

	/** 餐食价格 */
	@ViewInject(R.id.tv_food_price)
	TextView foodPriceText;

	/** 餐食描述 */
	@ViewInject(R.id.ll_des)
	View desLayout;

	/** 餐食描述 */
	@ViewInject(R.id.tv_des)
	TextView desText;

	/** 餐食规格 */
	@ViewInject(R.id.rg_menu)
	RadioGroup menuGroup;

	/** 剩下多少份->介绍 */
	@ViewInject(R.id.tv_food_order)
	TextView orderText;

	/** 累计预订 */
	@ViewInject(R.id.tv_food_sales)
	TextView salesText;

	/** 购物车数量 */
	@ViewInject(R.id.tv_shoppingcart_num)
	BadgeView shoppingCartNumBadge;

	/** 购物车部分 */
	@ViewInject(R.id.fl_shoppingcart_btn)
	View shoppingCartButton;

	/**
	 * Filled by refreshLocation with "city-district" from CitySettings.
	 */
	@ViewInject(R.id.tv_location_name)
	TextView locationNameText;
	/**
	 * Filled by refreshLocation with the selected spec's inform text.
	 */
	@ViewInject(R.id.tv_location_des)
	TextView locationDesText;

	/** 减 */
	@ViewInject(R.id.btn_cut)
	Button cutButton;

	/** 份数 */
	@ViewInject(R.id.tv_food_num)
	TextView foodNumText;

	/** 加 */
	@ViewInject(R.id.btn_add)
	Button addButton;

	/** 立即下单 */
	@ViewInject(R.id.btn_checkout)
	Button checkoutButton;

	/** 售罄 */
	@ViewInject(R.id.iv_sellout)
	ImageView selloutImage;

	/** 餐食下架 */
	@ViewInject(R.id.tv_food_down)
	TextView foodDownText;

	/** hot标识 */
	@ViewInject(R.id.iv_hot)
	ImageView hotImage;

	// 配送方式
	@ViewInject(R.id.ll_delivery_method)
	LinearLayout deliveryMethodLayout;

	// 厨房部分
	/** 距离 */
	@ViewInject(R.id.tv_distance)
	TextView distanceText;

	/** 妈妈头像 */
	@ViewInject(R.id.iv_round_head)
	ImageView roundHeadImage;

	/**
	 * The five star images are passed together to UiHelper.setStarLevel with the chef's
	 * star_level.
	 */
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

	/** 妈妈名字 */
	@ViewInject(R.id.tv_mother_name)
	TextView motherNameText;

	/**
	 * Container passed to UiHelper.showTags along with the four tag views.
	 */
	@ViewInject(R.id.ll_tag)
	View tagLayout;

	@ViewInject(R.id.tv_tag_one)
	TextView tagOneText;
	@ViewInject(R.id.tv_tag_two)
	TextView tagTwoText;
	@ViewInject(R.id.tv_tag_three)
	TextView tagThreeText;
	@ViewInject(R.id.tv_tag_four)
	TextView tagFourText;

	/** 妈妈信息部分 */
	@ViewInject(R.id.rl_mother_info_layout)
	RelativeLayout motherInfoLayout;

	/** 食材溯源 */
	@ViewInject(R.id.ll_sicai)
	View sicaiLayout;

	/** 进入厨房 */
	@ViewInject(R.id.tv_into_cufang)
	View intoCufangView;

	@ViewInject(R.id.fl_data)
	View dataLayout;

	/**
	 * The share button: its background is set in initTitleBar and its click listener in
	 * showFoodDetail.
	 */
	@ViewInject(R.id.iv_right)
	Button rightButton;

	/**
	 * Hidden when the spec is sold out or the meal carries a status_info text.
	 */
	@ViewInject(R.id.ll_add_cut)
	View addCutLayout;

	/**
	 * Receives a scroll listener once the detail has been shown.
	 */
	@ViewInject(R.id.scrollView)
	ScrollView detailScrollView;

	// Views end
	// ---------------------

	// Data binder
	HttpResultFoodDetailDomain foodDetailResult;
	/**
	 * Last reply to request 10 (balance).
	 */
	HttpResultOrderBalanceDomain orderBalanceResult;
	/**
	 * Last reply to request 11 (cart upload).
	 */
	HttpResultCartUploadDomain cartUploadResult;

	/**
	 * Hides all four tag views and returns them in order one to four, so showTags starts from an
	 * all-hidden state.
	 */
	public TextView[] hideTagViews() {
		TextView[] tagViews = { tagOneText, tagTwoText, tagThreeText, tagFourText };
		tagViews[0].setVisibility(View.GONE);
		tagViews[1].setVisibility(View.GONE);
		tagViews[2].setVisibility(View.GONE);
		tagViews[3].setVisibility(View.GONE);
		return tagViews;
	}

	@Override
	protected boolean shouldInit() {
		// The href of this extra is the detail URL used by reload; without it the screen closes.
		// onResume calls this again before reloading.
		actionDomain = (ActionDomain) getIntent().getSerializableExtra(AppState.ACTION_DOMAIN_KEY);

		if (actionDomain == null) {
			finish();
			return false;
		}

		return true;
	}

	/**
	 * 初始化标题栏和分享按钮
	 */
	private void initTitleBar() {
		UiHelper.setTitleWithBack(this, "餐食详情", null);
		rightButton.setBackgroundResource(R.drawable.btn_titile_share_s);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 如果页面布局完毕
		if (foodInfo != null) {
			// refreshCartBadge dereferences foodInfo, so it only runs once a detail reply has been
			// bound.
			refreshCartBadge();
		}

		// 全局标记要求重新加载时，重新请求该页面
		if (foodDetailResult != null && AppState.needReload && shouldInit()) {
			// Reloads only after a first successful load, and only when another screen set the
			// global flag.
			reload();
		}
		// Cleared on every resume, so a reload request that arrives before the first load is
		// dropped.
		AppState.needReload = false;
	}

	@Override
	protected void init() {
		initTitleBar();
		reload();
	}

	@Override
	protected void reload() {
		// Issues request 100; its reply is handled in handleHttpResult.
		showLoading(true);
		// 商品详情
		HttpApi.get(HttpResultFoodDetailDomain.class, actionDomain.href, this, 100);
	}

	/**
	 * Runs only after request 100 returns api_status 1 with non-null data.
	 */
	protected void showFoodDetail() {
		foodInfo = foodDetailResult.data;
		foodDownText.setVisibility(View.GONE);
		buildImageViews(foodInfo.img_list);

		pagerAdapter = new ViewPagerAdapter();
		foodViewPager.setSlideable(true);
		foodViewPager.setAdapter(pagerAdapter);

		// With zero or one image, the page indicator is hidden.
		if (imageViews.size() <= 1) {
			galleryScroll.setVisibility(View.GONE);
		}

		// An offscreen limit equal to the image count keeps every image page attached.
		foodViewPager.setOffscreenPageLimit(imageViews.size());
		galleryScroll.setImages(R.drawable.point_h, R.drawable.point_n);
		galleryScroll.setNumber(imageViews.size());
		galleryScroll.setPosition(0);
		foodViewPager.setOnPageChangeListener(new FoodPageChangeListener(this));

		// 点击食材溯源
		sicaiLayout.setOnClickListener(new FoodActionDomainClickListener(this));

		// 右边按钮分享按钮事件
		rightButton.setOnClickListener(new FoodShareClickListener(this));

		// bindFoodInfo stores the detail's cart_num in countCache first, so the refreshCartBadge
		// call after it shows that server count.
		bindFoodInfo(foodInfo);

		refreshCartBadge();

		detailScrollView.getViewTreeObserver().addOnScrollChangedListener(new FoodScrollListener(this));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		int[] foodDataLocation = new int[2];
		// 获取数据区域在屏幕上的位置
		dataLayout.getLocationOnScreen(foodDataLocation);
	}

	/**
	 * Refreshes the spec display first, then lets a cached count override foodInfo.cart_num. For
	 * example, a cached 3 shows a badge of "3", and a count of 0 hides the badge. foodInfo must
	 * not be null.
	 */
	public void refreshCartBadge() {
		refreshSelectedFood();
		// 购物车
		shoppingCartButton.setOnClickListener(new FoodCartOpenListener(this));

		// Static map shared with MainTabhostActivity and keyed by cartTag; a null entry leaves the
		// detail's own cart_num in place.
		Integer cachedCartNum = MainTabhostActivity.countCache.get(MainTabhostActivity.cartTag);

		if (cachedCartNum != null) {
			foodInfo.cart_num = cachedCartNum;
		}

		if (foodInfo.cart_num == 0) {
			shoppingCartNumBadge.setVisibility(View.GONE);
		} else {
			shoppingCartNumBadge.setVisibility(View.VISIBLE);
			shoppingCartNumBadge.setText(String.valueOf(foodInfo.cart_num));
		}

		checkoutButton.setOnClickListener(new FoodCartClickListener(this));
	}

	/**
	 * Order matters: the cart count is cached, the spec group is set up, and selectFood runs
	 * before anything reads selectedFood. The taken-down text is read from the foodInfo field
	 * rather than from info.
	 */
	public void bindFoodInfo(FoodInfoDomain info) {
		if (info == null) {
			return;
		}
		UiHelper.setTitleWithBack(this, info.name, null);

		MainTabhostActivity.countCache.put(MainTabhostActivity.cartTag, info.cart_num);

		// 规格列表
		food_list = info.food_list;
		// The spec radio group appears only with two or more specs.
		if (food_list == null || food_list.size() <= 1) {
			menuGroup.setVisibility(View.GONE);
		} else {
			menuGroup.setVisibility(View.VISIBLE);
			menuGroup.setOnCheckedChangeListener(new FoodSpecCheckedListener(this, info));
		}

		// After this call selectedFood is not null, because refreshSelectedFood substitutes an
		// empty FoodSubDomain when nothing could be selected.
		selectFood(selectedIndex);

		foodNameText.setText(info.name);
		UiHelper.setPriceText(foodPriceText, info.price);

		if (!TextUtils.isEmpty(info.material)) {
			desText.setText(info.material);
			desLayout.setVisibility(View.VISIBLE);
		} else {
			desLayout.setVisibility(View.GONE);
		}

		salesText.setText("累计预订" + info.total_booked + "份");

		// A spec type of "1" shows the hot mark.
		if (selectedFood != null && "1".equals(selectedFood.type)) {
			hotImage.setVisibility(View.VISIBLE);
		} else {
			hotImage.setVisibility(View.GONE);
		}

		// 如果餐食已经下架
		if (!TextUtils.isEmpty(foodInfo.status_info)) {
			// A non-empty status_info is shown as the taken-down notice and also hides the add/cut
			// controls below.
			foodDownText.setVisibility(View.VISIBLE);
			foodDownText.setText(foodInfo.status_info);
		}

		// Sold out when there is no spec or remain is at most 0: the controls are hidden and the
		// sold-out image is shown. The add and cut listeners are bound only when stock remains.
		if (selectedFood == null) {
			// 售罄
			addCutLayout.setVisibility(View.GONE);
			selloutImage.setVisibility(View.VISIBLE);
		} else if (selectedFood.remain <= 0) {
			// 售罄
			addCutLayout.setVisibility(View.GONE);
			selloutImage.setVisibility(View.VISIBLE);

		} else {
			selloutImage.setVisibility(View.GONE);

			// With stock left, the count controls still stay hidden while a status_info text is
			// present.
			if (TextUtils.isEmpty(foodInfo.status_info)) {
				addCutLayout.setVisibility(View.VISIBLE);
			} else {
				addCutLayout.setVisibility(View.GONE);
			}

			// 点击减
			cutButton.setOnClickListener(new FoodDecreaseClickListener(this));

			// 点击加
			addButton.setOnClickListener(new FoodIncreaseClickListener(this));
		}

		MotherDomain mother = info.chef;

		// The chef section is filled only when the detail carries a chef.
		if (mother != null) {
			distanceText.setText(mother.distance);
			motherNameText.setText(mother.name);
			if (mother.head_img != null) {
				headImageLoader.display(roundHeadImage, mother.head_img.src);
			}

			// 设置等级星星
			UiHelper.setStarLevel(mother.star_level, levelFirstImage, levelSecondImage, levelThirdImage,
					levelFourthImage, levelFifthImage);

			// 妈妈的标签
			TextView[] tagViews = hideTagViews();
			UiHelper.showTags(mother.label_list, tagViews, tagLayout, ct);

			motherInfoLayout.setBackgroundColor(getResources().getColor(R.color.color_mother_bg));
			// 设置进入厨房的事件
			intoCufangView.setOnClickListener(new FoodActionClickListener(this, mother));

			// 显示配送方式
			deliveryMethodLayout.removeAllViews();
			// Adds one row per transport string; the container is emptied just above, so rebinding
			// does not stack duplicate rows.
			if (mother.transport != null) {
				for (String method : mother.transport) {
					addDeliveryMethod(method);
				}
			}
		}
	}

	/**
	 * Inflates one delivery-method row without a parent, sets its label and appends it to
	 * deliveryMethodLayout.
	 */
	private void addDeliveryMethod(String method) {
		View layout = inflater.inflate(R.layout.include_delivery_method_layout, null);

		TextView methodText = (TextView) layout.findViewById(R.id.tv_delivery_method);
		methodText.setText(method);

		deliveryMethodLayout.addView(layout);
	}

	/**
	 * 设置当前选择的食物
	 * 
	 * @param index
	 */
	public void selectFood(int index) {
		// Only indexes 0 and 1 are handled. Any other index, a too-short list or a null entry
		// leaves selectedFood unchanged; for example, index 1 with a single spec keeps the
		// previous selection.
		List<FoodSubDomain> specs = foodInfo.food_list;

		if (index == 0) {
			// 如果列表存在，并且和第一条记录存在
			if (specs != null && specs.size() > 0 && specs.get(0) != null) {
				selectedFood = specs.get(0);
			}

		} else if (index == 1) {
			if (specs != null && specs.size() > 1 && specs.get(1) != null) {
				selectedFood = specs.get(1);
			}
		}
		refreshSelectedFood();
	}

	/**
	 * Writes "剩余{remain}份|{intro}" to orderText. A book_no above 0 shows the count (for example
	 * "2") with the minus button, and 0 hides both.
	 */
	public void refreshSelectedFood() {
		if (selectedFood != null) {
			orderText.setText("剩余" + selectedFood.remain + "份" + "|" + foodInfo.intro);
			// 份数
			if (selectedFood.book_no > 0) {
				foodNumText.setText(String.valueOf(selectedFood.book_no));
				foodNumText.setVisibility(View.VISIBLE);
				cutButton.setVisibility(View.VISIBLE);
			} else {
				foodNumText.setVisibility(View.GONE);
				cutButton.setVisibility(View.GONE);
			}

			refreshLocation(selectedFood.inform);
		} else {
			// With no spec, the text reports 0 left, and an empty FoodSubDomain is put in place so
			// later code can dereference selectedFood.
			orderText.setText("剩余" + 0 + "份" + "|" + foodInfo.intro);
			selectedFood = new FoodSubDomain();

		}
	}

	/**
	 * 上传购物车
	 */
	public void uploadCart() {
		// 加入购物车的方法
		ActionDomain actionDomain = commDBDAO.getActionByRel(ApiPaths.API_UPLOAD_CART);
		// The upload endpoint is looked up by rel; if it is missing, no request is sent, so no
		// request-11 reply follows.
		if (actionDomain == null) {
			toast("没有找到服务器接口");
			return;
		}
		showProgress("", false);
		HashMap<String, String> params = new HashMap<String, String>();
		// Sends the selected spec's id and its current book_no as "id,count", for example "12,3".
		params.put("foods", selectedFood.id + "," + selectedFood.book_no);
		HttpApi.postForm(HttpResultCartUploadDomain.class, actionDomain.href, params, this, 11);
	}

	/**
	 * 去结算
	 */
	public void goToBalance() {
		// Posts an empty form as request 10; a successful reply opens BlanceCenterActivity.
		ActionDomain action = commDBDAO.getActionByRel(ApiPaths.API_GO_BALANCE);
		if (action == null) {
			toast("没有找到服务器接口");
			return;
		}
		showProgress("正在进入结算中心..", false);

		HttpApi.postForm(HttpResultOrderBalanceDomain.class, action.href, new HashMap<String, String>(), this, 10);
	}

	/**
	 * 构建ImageViews
	 * 
	 * @param list
	 */
	public void buildImageViews(List<ImageDomain> list) {
		// Creates a fresh list on each call; a null list leaves it empty. Each image gets a
		// placeholder background and center crop, and defaultImageLoader fills it in.
		imageViews = new ArrayList<View>();
		imageViews.clear();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {

				ImageDomain imageDomain = list.get(i);
				ImageView imageView = new ImageView(this);
				imageView.setBackgroundResource(R.drawable.iv_defalut_image);
				imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				defaultImageLoader.display(imageView, imageDomain.src);

				imageViews.add(imageView);
			}
		}
	}

	/**
	 * Pages are the prebuilt views themselves: instantiateItem adds the view and returns it as the
	 * page key, so isViewFromObject is an identity check.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaches the view for this position; it stays in imageViews and can be added again
			// later.
			container.removeView(imageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = imageViews.get(position);
			container.addView(view);
			return view;
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_food_detail);
	}

	@Override
	public void handleHttpResult(int resultType, int requestId, Object result) {
		// The progress dialog is dismissed for every reply. A resultType of 1 is handled as a
		// delivered reply, and any other value as a failure.
		dismissProgress();

		if (resultType == 1) {
			switch (requestId) {
			case 100:
				showLoading(false);
				foodDetailResult = (HttpResultFoodDetailDomain) result;
				// A successful detail needs both api_status 1 and non-null data.
				if (foodDetailResult.api_status == 1 && foodDetailResult.data != null) {
					hideLoading();
					showFoodDetail();
				} else {
					toast("服务器异常");
				}
				break;

			case 10:
				orderBalanceResult = (HttpResultOrderBalanceDomain) result;
				if (orderBalanceResult != null) {
					if (orderBalanceResult.data == null || orderBalanceResult.api_status != 1) {
						// Shows the server's info text when the balance cannot be entered.
						toast(orderBalanceResult.info);
					} else {
						Intent intent = new Intent(ct, BlanceCenterActivity.class);
						// The balance data is handed to the next screen under DATA_KEY.
						intent.putExtra(AppState.DATA_KEY, orderBalanceResult.data);
						IntentTool.startActivity(ct, intent);

					}
				} else {
					toast("服务器异常");
				}
				break;

			case 11:
				cartUploadResult = (HttpResultCartUploadDomain) result;
				if (cartUploadResult != null) {
					if (cartUploadResult.api_status == 1) {
						if (cartUploadResult.data != null) {
							// The animation plays only if the upload was flagged for it.
							if (pendingCartAnim) {
								playAddToCartAnimation();
							}

							// The server's cart_num goes into the shared cache, and
							// refreshCartBadge reads it back; a returned 4 shows a badge of "4".
							// needRefreshCart tells other screens to reload the cart.
							MainTabhostActivity.countCache.put(MainTabhostActivity.cartTag,
									cartUploadResult.data.cart_num);

							refreshCartBadge();

							// 标记购物车数据需要刷新
							AppState.needRefreshCart = true;
						}
					} else {
						// 请求失败，还原data数据，显示提示信息
						if (pendingFood != null) {
							// Rolls the spec's count back to its value before the upload, for
							// example 3 back to 2, and makes it the selection again. If
							// pendingFood is null, selectedFood also becomes null.
							pendingFood.book_no = pendingBookNo;
						}
						selectedFood = pendingFood;
						pendingFood = null;
						toast(cartUploadResult.info);
					}
				} else {
					// 请求失败，还原data数据，显示提示信息
					if (pendingFood != null) {
						pendingFood.book_no = pendingBookNo;
					}
					selectedFood = pendingFood;
					pendingFood = null;
					toast("服务器异常");
				}
				// Cleared after every cart reply, successful or not.
				pendingCartAnim = false;
				break;
			}
		} else {
			// Any failed request clears the animation flag.
			pendingCartAnim = false;

			if (requestId == 100) {
				showLoading(false);
			} else if (10 == requestId) {
				toast("服务器异常");
			} else if (11 == requestId) {
				// A failed cart upload rolls the count back in the same way as an api_status
				// failure.
				if (pendingFood != null) {
					pendingFood.book_no = pendingBookNo;
				}
				selectedFood = pendingFood;
				pendingFood = null;
				toast("服务器异常");
			} else {
				// Failures of other request ids fall back to the generic error toast.
				UiHelper.showErrorToast(ct, resultType, result);
			}
		}
	}

	// 实现添加购物车动画效果
	public void playAddToCartAnimation() {
		// The icon starts from the add button's position in the window and flies to the cart
		// button.
		if (addButton != null) {
			int[] animStartPosition = new int[2];
			addButton.getLocationInWindow(animStartPosition);
			new FlyAnimator(this).fly(shoppingCartButton, animStartPosition, R.drawable.icon_add_amin_r);
		}
	}

	Handler handler = new FoodDetailHandler(this);

	Handler shareHandler = new FoodShareHandler(this);

	/**
	 * Reads city and district from CitySettings on each call; either text view is skipped if it is
	 * null.
	 */
	public void refreshLocation(String inform) {
		String cityName = CitySettings.getCityName(ct);

		String district = CitySettings.getDistrict(ct);
		if (locationNameText != null) {
			locationNameText.setText(cityName + "-" + district);
		}
		if (locationDesText != null) {
			locationDesText.setText("你选择" + inform + "~");
		}
	}

}
