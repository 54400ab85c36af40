/*
 * Shows one cook's kitchen page. shouldInit reads the ActionDomain passed in the intent, reload
 * fetches the kitchen from its href, and handleHttpResult routes each reply by request code. A
 * successful main reply fills motherDomain, and bindMotherData draws the header, the two dish tabs
 * and the cart bar, then wires the small listener classes, which call back into the public methods
 * here. Add-to-cart, checkout, praise and collect each send a request whose reply returns under
 * its own code. The cart count is shared through MainTabhostActivity.countCache, and AppState
 * flags tell onResume when to reload.
 */
package com.telvanex.ui.acitivty.food;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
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
import com.telvanex.domain.food.TransportDomain;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.http.base.HttpResultCartUploadDomain;
import com.telvanex.domain.http.service.HttpResultMotherKitchenDomain;
import com.telvanex.domain.http.service.order.HttpResultOrderBalanceDomain;
import com.telvanex.domain.order.MotherDomain;
import com.telvanex.ui.acitivty.base.BaseFragmentActivity;
import com.telvanex.ui.acitivty.food.fragments.FoodKitchenFragment;
import com.telvanex.ui.acitivty.home.BlanceCenterActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;
import com.telvanex.ui.dialog.FlyAnimator;
import com.telvanex.ui.widgets.BadgeView;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

import java.util.HashMap;
import java.util.List;

/**
 * 妈妈厨房页面
 */
public class KitchenDetailActivity extends BaseFragmentActivity {

    /**
     * Request codes handed to HttpApi and returned to handleHttpResult as req_code. Each must stay
     * distinct so every reply reaches its own branch.
     */
    static final int HTTP_REQ_CHECKOUT = 10;
    static final int HTTP_REQ_ADD_CART = 11;
    static final int HTTP_REQ_PRAISE = 12;
    static final int HTTP_REQ_COLLECT = 13;
    static final int HTTP_REQ_MAIN = 100;

    /**
     * Set by shouldInit from the intent. Its href is the address that reload fetches; if it is
     * null the activity finishes.
     */
    ActionDomain kitchenAction;

    @ViewInject(R.id.tv_title_info)
    TextView titleInfo;
    @ViewInject(R.id.tv_mother_name)
    TextView motherName;
    @ViewInject(R.id.tv_distance)
    TextView distance;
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

    @ViewInject(R.id.ll_tag)
    View tagLayout;
    @ViewInject(R.id.tv_tag_one)
    TextView tagOne;
    @ViewInject(R.id.tv_tag_two)
    TextView tagTwo;
    @ViewInject(R.id.tv_tag_three)
    TextView tagThree;
    @ViewInject(R.id.tv_tag_four)
    TextView tagFour;

    // 以下是购物车区域
    @ViewInject(R.id.fl_shoppingcart_btn)
    View shoppingCartButton;
    @ViewInject(R.id.tv_shoppingcart_num)
    BadgeView shoppingCartBadge;
    @ViewInject(R.id.btn_checkout)
    Button checkoutButton;
    /**
     * 快捷菜单切换按钮组
     */
    @ViewInject(R.id.rg_menu)
    RadioGroup menuGroup;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;

    HttpResultOrderBalanceDomain balanceResult;

    @ViewInject(R.id.tv_location_des)
    TextView locationDes;
    @ViewInject(R.id.tv_location_name)
    TextView locationName;

    @ViewInject(R.id.fl_data)
    View dataLayout;

    @ViewInject(R.id.iv_right)
    ImageView rightIcon;

    @ViewInject(R.id.iv_left_second)
    ImageView leftSecondIcon;
    @ViewInject(R.id.tv_praise)
    TextView praiseText;
    @ViewInject(R.id.iv_left_third)
    ImageView collectIcon;
    Animation praiseAnimation;

    @ViewInject(R.id.ll_head_layout)
    View headLayout;

    /**
     * 订餐说明部分
     */
    @ViewInject(R.id.ll_locattion_des)
    RelativeLayout locationDesLayout;

    @ViewInject(R.id.ll_shoppingcart)
    View shoppingCartLayout;

    @ViewInject(R.id.ll_comment)
    View commentLayout;
    @ViewInject(R.id.tv_comment_num)
    TextView commentNum;// 评论数量

    @ViewInject(R.id.ll_scope_delivery)
    View scopeDeliveryLayout;
    @ViewInject(R.id.tv_special_dish)
    TextView specialDish;
    @ViewInject(R.id.tv_order_num)
    TextView orderNum;

    @ViewInject(R.id.rb_l)
    RadioButton menuLeftRadio;
    @ViewInject(R.id.rb_r)
    RadioButton menuRightRadio;
    /**
     * Screen Y of the inline tab group, measured in onWindowFocusChanged and again by
     * StickyMenuScrollListener on each scroll.
     */
    int menuTopY = 0;
    @ViewInject(R.id.rg_menu_float)
    RadioGroup floatMenuGroup;
    @ViewInject(R.id.rb_lf)
    RadioButton floatLeftRadio;
    @ViewInject(R.id.rb_rf)
    RadioButton floatRightRadio;
    /**
     * Screen Y of the floating tab group, measured only in onWindowFocusChanged. The scroll
     * listener compares menuTopY against it to decide when the floating copy shows.
     */
    int floatMenuTopY = 0;

    /**
     * Kitchen data from the last bound main reply. Praise, collect, tab switches and refreshCart
     * change it in place, and the methods that read it assume a reply has already been bound.
     */
    MotherDomain motherDomain;
    /**
     * Raw main reply. Its data.actions list supplies the praise and collect addresses, and
     * onResume treats non-null as meaning the page has loaded.
     */
    HttpResultMotherKitchenDomain motherKitchenResult;

    PopupWindow scopePopup;
    /**
     * Created on first show and reused after that through setFoods, so each side keeps a single
     * fragment instance.
     */
    FoodKitchenFragment leftFragment;

    // -------- 右侧的菜品区域
    FoodKitchenFragment rightFragment;

    HttpResultCartUploadDomain cartUploadResult;
    HttpResultBaseUploadDomain baseUploadResult;

    /**
     * Copy of the dish being added, with book_no already one higher. Set in addToCart, applied to
     * the matching fragment by refreshCart after a successful add, and cleared when a request
     * fails.
     */
    FoodInfoDomain pendingFood;
    @ViewInject(R.id.ll_no_data)
    View noDataLayout;

    @ViewInject(R.id.tv_line)
    TextView lineView;

    @ViewInject(R.id.iv_left)
    ImageView leftIcon;

    /**
     * Button last tapped for add-to-cart. playAddToCartAnimation starts its flying icon from this
     * button's window position.
     */
    Button pendingButton;
    List<FoodInfoDomain> first_food_list;
    List<FoodInfoDomain> second_food_list;
    int type;// 默认为0,0代表左边，1代表右边

    Handler handler = new KitchenShareHandler(this);

    /**
     * Hides all four tag views and returns them in order, one to four, so that showMotherInfo can
     * pass them to UiHelper.showTags with every tag starting hidden.
     */
    public TextView[] hideTagViews() {
        TextView[] tags = {tagOne, tagTwo, tagThree, tagFour};
        tags[0].setVisibility(View.GONE);
        tags[1].setVisibility(View.GONE);
        tags[2].setVisibility(View.GONE);
        tags[3].setVisibility(View.GONE);
        return tags;
    }

    /**
     * Returns false and finishes the activity when the intent has no ActionDomain under
     * AppState.ACTION_DOMAIN_KEY. onResume also calls it, which re-reads kitchenAction before a
     * reload.
     */
    @Override
    protected boolean shouldInit() {
        kitchenAction = (ActionDomain) getIntent().getSerializableExtra(
                AppState.ACTION_DOMAIN_KEY);
        boolean canInit = true;
        if (kitchenAction == null) {
            canInit = false;
            finish();
        }
        return canInit;
    }

    /**
     * 初始化点赞动画
     */
    private void setupPraiseAnimation() {
        // Loaded once here and reused by every successful praise.
        praiseAnimation = AnimationUtils.loadAnimation(ct, R.anim.anim_praise_up);
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setOnClickListener(new KitchenFinishClickListener(this));
    }

    /**
     * The cart bar is hidden here and only shown by bindMotherData, so it never appears before
     * kitchen data exists.
     */
    @Override
    protected void init() {
        setupPraiseAnimation();
        reload();
        shoppingCartLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing until the first main reply arrives. After that, each return refreshes the cart
     * from the shared count. A full reload runs only when AppState.needRefresh was set, for
     * example by a successful collect here. The flag is cleared on every resume, so one request
     * causes one reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (motherKitchenResult != null) {
            refreshCart();
        }
        if (motherKitchenResult != null && AppState.needRefresh && shouldInit()) {
            reload();
        }
        // Cleared even on the first resume, before any data has loaded.
        AppState.needRefresh = false;
    }

    @Override
    protected void reload() {
        // The loading view stays up until the HTTP_REQ_MAIN branch of handleHttpResult hides it.
        showLoading(true);
        HttpApi.get(HttpResultMotherKitchenDomain.class, kitchenAction.href, this,
                HTTP_REQ_MAIN);
    }

    /**
     * Called only for a successful main reply that has data. inform starts as first_title, so the
     * order note names the left tab. The tab that is currently checked decides which fragment
     * fills the container, so a reload keeps the user's tab. All four tab listeners send their
     * view id to onMenuTabChecked.
     */
    protected void bindMotherData() {
        shoppingCartLayout.setVisibility(View.VISIBLE);
        motherDomain = motherKitchenResult.data;
        motherDomain.inform = motherDomain.first_title;
        updateLocationText();
        first_food_list = motherDomain.first_food_list;
        second_food_list = motherDomain.second_food_list;
        showMotherInfo(motherDomain);
        if (menuLeftRadio.isChecked()) {
            showFirstFoodFragment();
        } else if (menuRightRadio.isChecked()) {
            showSecondFoodFragment();
        }
        menuLeftRadio.setOnClickListener(new MenuLeftClickListener(this));
        floatLeftRadio.setOnClickListener(new FloatLeftClickListener(this));

        menuRightRadio.setOnClickListener(new MenuRightClickListener(this));
        floatRightRadio.setOnClickListener(new FloatRightClickListener(this));
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new StickyMenuScrollListener(this));
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it builds the left fragment with
     * index 0 on first use, or hands it the current first list, and replaces whatever is in
     * R.id.container with it.
     */
    public void showFirstFoodFragment() {
        if (!isFinishing()) {
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            if (leftFragment == null) {
                leftFragment = new FoodKitchenFragment(first_food_list, 0);
            } else {
                leftFragment.setFoods(first_food_list);
            }
            ft.replace(R.id.container, leftFragment);
            ft.commit();
        }
    }

    /**
     * Same as showFirstFoodFragment for the right side, using index 1 and second_food_list.
     */
    public void showSecondFoodFragment() {
        if (!isFinishing()) {
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            if (rightFragment == null) {
                rightFragment = new FoodKitchenFragment(second_food_list, 1);
            } else {
                rightFragment.setFoods(second_food_list);
            }
            ft.replace(R.id.container, rightFragment);
            ft.commit();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kitchen);
    }

    /**
     * 刷新订餐说明文字（动态变化的内容）
     */
    public void updateLocationText() {
        String cityName = CitySettings.getCityName(ct);
        String districtName = CitySettings.getDistrictName(ct);
        if (locationName != null) {
            locationName.setText(cityName + "-" + districtName);
        }
        // A non-empty status_info replaces the note, is shown as a toast and greys the background.
        // Because onMenuTabChecked calls this method, the toast repeats on tab switches. Otherwise
        // the note is built from inform, the title of the current tab.
        if (!TextUtils.isEmpty(motherDomain.status_info)) {
            if (locationDes != null) {
                locationDes.setText(motherDomain.status_info + "");
            }
            toast(motherDomain.status_info + "");
            locationDesLayout.setBackgroundColor(Color.parseColor("#b7b7b7"));
        } else {
            if (locationDes != null) {
                locationDes.setText("你选择" + motherDomain.inform + "~");
            }
            locationDesLayout.setBackgroundColor(Color.parseColor("#80D7C4C0"));
        }
    }

    /**
     * The count comes from the shared MainTabhostActivity.countCache, so changes made on other
     * screens show here. A count that is missing, zero or negative hides the badge and disables
     * checkout. A missing count also leaves motherDomain.cart_num unchanged.
     */
    public void refreshCart() {
        // type picks the fragment: 0 is the left one, anything else the right one. That fragment
        // must already exist, meaning its tab was shown at least once.
        if (pendingFood != null) {
            if (type == 0) {
                leftFragment.updateBookNo(pendingFood);
            } else {
                rightFragment.updateBookNo(pendingFood);
            }
        }
        // Cleared so that a later refresh, such as one from onResume, does not apply the same dish
        // again.
        pendingFood = null;
        int tempCartNum = 0;
        Integer cartNum = MainTabhostActivity.countCache.get(MainTabhostActivity.cartTag);
        if (cartNum != null) {
            tempCartNum = cartNum;
            motherDomain.cart_num = cartNum;
        }
        // The label is reset on every refresh.
        checkoutButton.setText("选好了");
        if (tempCartNum <= 0) {
            shoppingCartBadge.setVisibility(View.GONE);
            checkoutButton.setEnabled(false);
            // The disabled state only changes the text colour; the background keeps whatever it
            // had before.
            checkoutButton.setTextColor(getResources().getColor(R.color.color_bg_));
        } else {
            checkoutButton.setEnabled(true);
            checkoutButton.setTextColor(getResources().getColor(R.color.white));
            checkoutButton.setBackgroundColor(getResources().getColor(R.color.color_text_red));
            shoppingCartBadge.setVisibility(View.VISIBLE);
            shoppingCartBadge.setText(tempCartNum + "");
            // The checkout listener is attached only while the count is positive.
            checkoutButton.setOnClickListener(new KitchenCartClickListener(this));
        }
        shoppingCartButton.setOnClickListener(new KitchenCartOpenListener(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int[] location = new int[2];
        int[] floatLocation = new int[2];
        menuGroup.getLocationOnScreen(location);// 获取在整个屏幕内的绝对坐标
        menuTopY = location[1];
        floatMenuGroup.getLocationOnScreen(floatLocation);// 获取在整个屏幕内的绝对坐标
        floatMenuTopY = floatLocation[1];
    }

    /**
     * praiseStatus "1" means already praised. Any other value, null included, shows the default
     * icon. titleInfo shows the count.
     */
    public void setPraise(String praiseStatus, int praise_num) {// 设置点赞
        if ("1".equals(praiseStatus)) {
            leftSecondIcon.setImageResource(R.drawable.icon_zan_h);
        } else {
            leftSecondIcon.setImageResource(R.drawable.btn_zan_xml);
        }
        leftSecondIcon.setOnClickListener(new KitchenPraiseClickListener(this));
        titleInfo.setText(praise_num + "");
    }

    public void setCollectStatus(String collecting) {// 设置收藏
        if ("1".equals(collecting)) {
            collectIcon.setImageResource(R.drawable.icon_user_h);
        } else {
            collectIcon.setImageResource(R.drawable.btn_titile_follow_v2_xml);
        }
        collectIcon.setOnClickListener(new KitchenCollectClickListener(this));
    }

    /**
     * Seeds the shared cart count with the server's cart_num, and refreshCart at the end reads it
     * back. With cart_num 3 the badge shows "3" and checkout is enabled.
     */
    public void showMotherInfo(final MotherDomain motherDomain) {
        MainTabhostActivity.countCache.put(MainTabhostActivity.cartTag,
                motherDomain.cart_num);
        rightIcon.setOnClickListener(new KitchenShareClickListener(this,
                motherDomain));
        // dian zan
        setPraise(motherDomain.praise_status, motherDomain.praise_num);
        setCollectStatus(motherDomain.collect_status);
        // button
        if (!TextUtils.isEmpty(motherDomain.first_title)) {
            menuLeftRadio.setText(motherDomain.first_title);
            floatLeftRadio.setText(motherDomain.first_title);
        }
        if (!TextUtils.isEmpty(motherDomain.second_title)) {
            menuRightRadio.setText(motherDomain.second_title);
            floatRightRadio.setText(motherDomain.second_title);
        }
        distance.setText(motherDomain.distance);
        motherName.setText(motherDomain.name);
        // An empty or null address clears the line instead of showing the prefix alone.
        if (!TextUtils.isEmpty(motherDomain.address)) {
            specialDish.setText("常住:" + motherDomain.address);
        } else {
            specialDish.setText("");
        }

        orderNum.setText(motherDomain.tag);
        // The comment count appears in parentheses: 12 gives "(12)".
        commentNum.setText("(" + motherDomain.opinion_num + ")");
        // Without head_img the view keeps its layout image.
        if (motherDomain.head_img != null) {
            headImageLoader.display(headImage, motherDomain.head_img.src);
        }
        UiHelper.setStarLevel(motherDomain.star_level, levelFirst, levelSecond,
                levelThird, levelFourth, levelFifth);
        UiHelper.showTags(motherDomain.label_list, hideTagViews(), tagLayout, ct);
        scopeDeliveryLayout.setOnClickListener(new KitchenPopupClickListener(this));
        commentLayout.setOnClickListener(new KitchenOpinionClickListener(this));
        headLayout.setOnClickListener(new KitchenPicClickListener(this));
        refreshCart();
    }

    @Override
    public void handleHttpResult(int failOrSuccess, int req_code, Object result) {
        dismissProgress();
        if (failOrSuccess == 1) {
            switch (req_code) {
                case HTTP_REQ_MAIN:
                    showLoading(false);
                    // The main reply is bound only when api_status is 1 and data is non-null.
                    // api_status 2 switches to the empty view, and any other status shows info as
                    // a toast.
                    motherKitchenResult = (HttpResultMotherKitchenDomain) result;
                    if (motherKitchenResult.api_status == 1) {
                        if (motherKitchenResult.data != null) {
                            hideLoading();
                            bindMotherData();
                        } else {
                            toast(motherKitchenResult.info + "");
                        }
                    } else if (motherKitchenResult.api_status == 2) {
                        showNoData();
                    } else {
                        toast(motherKitchenResult.info + "");
                    }
                    break;
                case HTTP_REQ_PRAISE:
                    // On success the praise is counted locally, the floating text plays its rise
                    // animation, and a KitchenPraiseUpdateRunnable is posted with a 1000 ms delay.
                    baseUploadResult = (HttpResultBaseUploadDomain) result;
                    if (baseUploadResult != null) {
                        if (baseUploadResult.api_status == 1) {
                            motherDomain.praise_status = "1";
                            motherDomain.praise_num++;
                            praiseText.setVisibility(View.VISIBLE);
                            praiseText.startAnimation(praiseAnimation);
                            new Handler().postDelayed(new KitchenPraiseUpdateRunnable(this), 1000);
                        } else {
                            toast(baseUploadResult.info);
                        }
                    } else {
                        toast("服务器异常");
                    }

                    break;
                case HTTP_REQ_COLLECT:
                    // On success collect_status toggles: "0" becomes "1", and any other value
                    // becomes "0". The icon is redrawn, and both AppState flags are set so this
                    // page reloads on its next resume and the mother list refreshes.
                    baseUploadResult = (HttpResultBaseUploadDomain) result;
                    if (baseUploadResult != null) {
                        if (baseUploadResult.api_status == 1) {
                            AppState.needRefresh = true;
                            if ("0".equals(motherDomain.collect_status)) {
                                motherDomain.collect_status = "1";
                            } else {
                                motherDomain.collect_status = "0";
                            }
                            AppState.refreshMotherList = true;
                            setCollectStatus(motherDomain.collect_status);
                            toast(baseUploadResult.info);
                        } else {
                            // 收藏失败
                            toast(baseUploadResult.info);
                        }
                    } else {
                        toast("服务器异常");
                    }

                    break;
                case HTTP_REQ_ADD_CART: {
                    // The server's cart_num goes into the shared cache before refreshCart, so the
                    // badge shows the confirmed count. On failure pendingFood is cleared so an
                    // unconfirmed count is never applied. With api_status 1 but no data, nothing
                    // is refreshed and pendingFood stays until the next refreshCart.
                    cartUploadResult = (HttpResultCartUploadDomain) result;
                    if (cartUploadResult != null) {
                        if (cartUploadResult.api_status == 1) {
                            if (cartUploadResult.data != null) {
                                MainTabhostActivity.countCache
                                        .put(MainTabhostActivity.cartTag,
                                                cartUploadResult.data.cart_num);
                                refreshCart();
                                AppState.needRefreshCart = true;
                                playAddToCartAnimation();
                            }
                        } else {
                            pendingFood = null;
                            toast(cartUploadResult.info);
                        }
                    } else {
                        pendingFood = null;
                        toast("服务器异常");
                    }
                }
                break;
                case HTTP_REQ_CHECKOUT:
                    // BlanceCenterActivity opens with the balance data under AppState.DATA_KEY
                    // only when api_status is 1 and data is present.
                    balanceResult = (HttpResultOrderBalanceDomain) result;
                    if (balanceResult != null) {
                        if (balanceResult.data != null
                                && balanceResult.api_status == 1) {
                            Intent it = new Intent(ct, BlanceCenterActivity.class);
                            it.putExtra(AppState.DATA_KEY, balanceResult.data);
                            IntentTool.startActivity(ct, it);
                        } else {
                            toast(balanceResult.info);
                        }
                    } else {
                        toast("服务器异常");
                    }
                    break;
            }
        } else {
            // Any failed request clears pendingFood. A failed main request closes the page, since
            // there is nothing to show. The other known codes show a toast, and unknown codes go
            // to UiHelper.showErrorToast.
            pendingFood = null;
            if (req_code == HTTP_REQ_MAIN) {
                toast("服务器异常");
                finish();
            } else if (HTTP_REQ_CHECKOUT == req_code) {
                toast("服务器异常");
            } else if (HTTP_REQ_ADD_CART == req_code) {
                toast("服务器异常");
            } else if (HTTP_REQ_PRAISE == req_code) {
                toast("服务器异常");
            } else if (HTTP_REQ_COLLECT == req_code) {
                toast("服务器异常");
            } else {
                UiHelper.showErrorToast(ct, failOrSuccess, result);
            }
        }
    }

    /**
     * Flies an icon from the last tapped add button's window coordinates to the cart button. Does
     * nothing when no button has been recorded.
     */
    public void playAddToCartAnimation() {
        if (pendingButton != null) {
            int[] location = new int[2];
            pendingButton.getLocationInWindow(location);// 获取点在窗口的坐标
            new FlyAnimator(this).fly(shoppingCartButton, location,
                    R.drawable.icon_add_amin_o);
        }
    }

    /**
     * Hides the data area and the title-bar actions, so share, praise and collect cannot act on a
     * kitchen that was not returned.
     */
    public void showNoData() {
        dataLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.GONE);
        leftSecondIcon.setVisibility(View.GONE);
        collectIcon.setVisibility(View.GONE);
        titleInfo.setVisibility(View.GONE);
        collectIcon.setVisibility(View.GONE);
    }

    /**
     * Keeps the inline and floating tab groups in step. Clicking a tab in one group checks the
     * matching tab in the other, sets inform to that tab's title and shows its fragment. The call
     * after the switch refreshes the order note for all four ids, and also runs for an unknown id.
     */
    public void onMenuTabChecked(int checkId) {
        switch (checkId) {
            case R.id.rb_l:
                motherDomain.inform = motherDomain.first_title;
                updateLocationText();
                floatLeftRadio.setChecked(true);
                showFirstFoodFragment();
                break;
            case R.id.rb_r:
                motherDomain.inform = motherDomain.second_title;
                floatRightRadio.setChecked(true);
                showSecondFoodFragment();
                break;
            case R.id.rb_lf:
                motherDomain.inform = motherDomain.first_title;
                menuLeftRadio.setChecked(true);
                showFirstFoodFragment();
                break;
            case R.id.rb_rf:
                motherDomain.inform = motherDomain.second_title;
                menuRightRadio.setChecked(true);
                showSecondFoodFragment();
                break;
        }
        updateLocationText();
    }

    /**
     * Any popup already held is dismissed first. With motherDomain set, this builds a full-screen
     * popup from popup_window_scope that holds the scope text and one row for each transport
     * entry. With motherDomain null, nothing is built.
     */
    public void showScopePopup() {
        if (scopePopup != null) {
            dismissScopePopup();
        }
        if (motherDomain != null) {
            View baseView = inflater.inflate(R.layout.popup_window_scope, null,
                    false);
            scopePopup = new PopupWindow(baseView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            scopePopup.setAnimationStyle(R.style.anim_windows_from_bottom);
            scopePopup.setBackgroundDrawable(new BitmapDrawable(ct.getResources()));
            TextView scope = (TextView) baseView.findViewById(R.id.tv_scope);

            LinearLayout transportLayout = (LinearLayout) baseView
                    .findViewById(R.id.ll_transport);
            // Emptied before rows are added, so the list holds only the current transports.
            transportLayout.removeAllViews();

            scope.setText(motherDomain.scope);
            List<TransportDomain> transports = motherDomain.transport_list;
            // A null transport list leaves the list empty.
            if (transports != null) {
                for (TransportDomain transport : transports) {
                    View tItem = inflater.inflate(
                            R.layout.include_delivery_method_layout, null,
                            false);
                    TextView t = (TextView) tItem
                            .findViewById(R.id.tv_delivery_method);
                    t.setText(transport.name);
                    transportLayout.addView(tItem);
                }
            }

            baseView.setOnClickListener(new KitchenMenuClickListener(this));
        }

    }

    /**
     * The field is cleared only when the popup was showing; a popup that is not showing stays
     * referenced.
     */
    final void dismissScopePopup() {
        if (scopePopup != null && scopePopup.isShowing()) {
            scopePopup.dismiss();
            scopePopup = null;
        }
    }

    /**
     * Copies only id and book_no, so raising book_no in addToCart leaves the fragment's own item
     * unchanged until the server confirms. Null input gives null.
     */
    public FoodInfoDomain copyFoodInfo(FoodInfoDomain foodInfo) {
        FoodInfoDomain newFoodInfo = null;
        if (foodInfo == null) {
            newFoodInfo = null;
        } else {
            newFoodInfo = new FoodInfoDomain();
            newFoodInfo.id = foodInfo.id;
            newFoodInfo.book_no = foodInfo.book_no;
        }
        return newFoodInfo;
    }

    /**
     * Expects a non-null foodInfo. A non-empty status_info blocks adding and shows a toast.
     * Otherwise a copy with the count raised by one is posted as "foods" = "id,count": id 57 with
     * book_no 2 sends "57,3". The address comes from commDBDAO under API_UPLOAD_CART, and the
     * reply returns as HTTP_REQ_ADD_CART.
     */
    public void addToCart(FoodInfoDomain foodInfo, int type, Button button) {// 增加购物车
        this.pendingButton = button;
        if (!TextUtils.isEmpty(motherDomain.status_info)) {
            toast(motherDomain.status_info + "");
        } else {
            FoodInfoDomain info = copyFoodInfo(foodInfo);
            info.book_no++;
            ActionDomain actionDomain = commDBDAO.getActionByRel(ApiPaths.API_UPLOAD_CART);
            if (actionDomain == null || foodInfo == null) {
                toast("没有找到服务器接口");// 判断接口数据是否为空
            } else {
                pendingFood = info;
                // type is remembered so refreshCart updates the fragment that asked.
                this.type = type;
                showProgress("", false);
                HashMap<String, String> foods = new HashMap<String, String>();
                foods.put("foods", info.id + "," + info.book_no);
                HttpApi.postForm(HttpResultCartUploadDomain.class, actionDomain.href,
                        foods, this, HTTP_REQ_ADD_CART);
            }
        }
    }

    /**
     * Posts an empty form to the API_GO_BALANCE address from commDBDAO. The reply opens the
     * balance screen in the HTTP_REQ_CHECKOUT branch.
     */
    public void openCheckout() {
        ActionDomain actionDomain = commDBDAO.getActionByRel(ApiPaths.API_GO_BALANCE);
        if (actionDomain == null) {
            toast("没有找到服务器接口");
        } else {
            showProgress("正在进入结算中心..", false);
            HashMap<String, String> par = new HashMap<String, String>();
            HttpApi.postForm(HttpResultOrderBalanceDomain.class, actionDomain.href,
                    par, this, HTTP_REQ_CHECKOUT);
        }
    }

    /**
     * The address comes from this kitchen's own actions list, not from commDBDAO, so the main
     * reply must already be loaded. The reply returns as HTTP_REQ_PRAISE.
     */
    public void requestPraise() {
        ActionDomain actionDomain = ApiPaths.findActionByRel(
                motherKitchenResult.data.actions, ApiPaths.API_CHEF_PRAISE);// 点赞
        if (actionDomain == null) {
            toast("没有找到服务器接口");
        } else {
            showProgress("", false);
            HashMap<String, String> par = new HashMap<String, String>();
            HttpApi.getForm(HttpResultBaseUploadDomain.class, actionDomain.href,
                    par, this, HTTP_REQ_PRAISE);
        }
    }

    /**
     * Same lookup as requestPraise, using API_CHEF_COLLECT. The reply toggles collect_status in
     * the HTTP_REQ_COLLECT branch.
     */
    public void requestCollect() {
        ActionDomain actionDomain = ApiPaths.findActionByRel(
                motherKitchenResult.data.actions, ApiPaths.API_CHEF_COLLECT);
        if (actionDomain == null) {
            toast("没有找到服务器接口");
        } else {
            showProgress("", false);
            HashMap<String, String> par = new HashMap<String, String>();
            HttpApi.getForm(HttpResultBaseUploadDomain.class, actionDomain.href,
                    par, this, HTTP_REQ_COLLECT);
        }
    }

}
