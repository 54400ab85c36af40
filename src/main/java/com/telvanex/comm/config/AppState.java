package com.telvanex.comm.config;

import com.telvanex.domain.base.LocationDomain;
import com.telvanex.domain.base.StreetDomain;
import com.telvanex.domain.base.UpdateAPPDomain;
import com.telvanex.domain.logo.DeviceInfoDomain;
import com.telvanex.domain.order.OrderAddressDomain;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.List;

/**
 * Process-wide state shared by every screen. All fields are public, static and non-final, so any
 * code can reassign them, and this class does no locking.
 */
public class AppState {

	/**
	 * 全局城市区域列表
	 */
	public static List<LocationDomain> locationList = null;
	/**
	 * 全局城市区域
	 */
	public static LocationDomain location = null;

	/**
	 * Null until a street has been chosen or the street list has loaded. Callers must check before
	 * dereferencing.
	 */
	public static StreetDomain street = null;
	public static List<StreetDomain> streetList = null;

	/**
	 * These start as empty or false and only change when other code assigns them. The empty string
	 * marks "not known yet".
	 */
	public static String cityName = "";
	public static boolean isLocationReady = false;
	public static String token = "";

	/**
	 * Starts empty, so an empty value means no error code has been recorded.
	 */
	public static String ERROR_CODE = "";
	/**
	 * 设备信息
	 */
	public static DeviceInfoDomain deviceInfo = null;
	/**
	 * 全局订单联系地址
	 */
	public static OrderAddressDomain orderAddress = null;

	/**
	 * 是否请求版本更新
	 */
	public static UpdateAPPDomain updateApp = null;

	/**
	 * These key strings are non-final. Reassigning one changes the key for both the writer and the
	 * reader of the same extra, so both sides must read the field rather than copy the literal.
	 */
	public static String ACTION_DOMAIN_KEY = "ACTIONDOMAIN";
	public static String EXTRA_TITLE = "EXTRA_TITILE";
	public static String HTTP_RESULT_KEY = "HTTPRESULT";
	public static String DATA_KEY = "DATA";
	public static String POSITION_KEY = "pos";
	public static String EXTRA_LIST_DATA_KEY = "EXTRA_LIST_DATA";
	public static String EXTRA_FLAGS_KEY = "EXTRA_FLAGS";
	/**
	 * 我的粉丝否刷新，调整
	 */
	public static boolean refreshMyFans = false;
	/**
	 * 我的关注是否刷新 移除
	 */
	public static boolean refreshMyFollow = false;
	/**
	 * 我的信息是否刷新 已读
	 */
	public static boolean refreshMyMessage = false;
	/**
	 * 我的意见是否刷新 点赞
	 */
	public static boolean refreshMyOpinion = false;
	/**
	 * 我收藏的美食是否刷新
	 */
	public static boolean refreshCollectedFood = false;
	/**
	 * 健康档案数据是否刷新
	 */
	public static boolean refreshHealthRecord = false;
	/**
	 * 订单列表状态是否刷新
	 */
	public static boolean refreshOrderList = false;
	/**
	 * 我的信息 厨师首页点赞
	 */
	public static boolean refreshChefPraise = false;
	/**
	 * 添加居住信息是否刷新
	 */
	public static boolean refreshResidenceInfo = false;
	/**
	 * * 地址管理是否刷新
	 */
	public static boolean refreshAddressManage = false;
	/**
	 * 添加食材是否刷新
	 */
	public static boolean refreshMaterial = false;
	/**
	 * 添加食材是否刷新
	 */
	public static boolean refreshMaterialList = false;
	/**
	 * 头像是否刷新
	 */
	public static boolean refreshAvatar = false;
	/**
	 * 支付宝支付是否刷新
	 */
	public static boolean refreshAlipay = false;
	/**
	 * 我的订单是否刷新(第五界面红点)
	 */
	public static boolean badgeMyOrder = false;
	/**
	 * 我的收藏是否刷新(头像页面)
	 */
	public static boolean refreshMyCollect = false;
	/**
	 * 我的关注是否刷新(第五界面红点)
	 */
	public static boolean badgeMyFollow = false;
	/**
	 * 我的点赞是否刷新 (第五界面红点)
	 */
	public static boolean badgeMyPraise = false;
	/**
	 * 我的信息是否刷新 (第五界面红点)
	 */
	public static boolean badgeMyMessage = false;
	/**
	 * 导购指南（第五界面红点）
	 */
	public static boolean badgeShoppingGuide = false;
	/**
	 * Raised when the login or the user's data (balance, follows, collects) changed; read and
	 * cleared on resume by the profile tab, FriendMainActivity, KitchenDetailActivity and
	 * FriendsPraisedListActivity, so the first of them to resume uses it up.
	 */
	public static boolean needRefresh = false;
	/**
	 * Raised on login or logout and on cart edits; read and cleared by FoodDetailActivity.
	 */
	public static boolean needReload = false;
	/**
	 * Raised when the street, the cart or an order changes; read by the hot food tab.
	 */
	public static boolean hotFoodNeedsReload = false;
	/**
	 * Raised when the street changes or an order is placed; read by the order food tab.
	 */
	public static boolean orderFoodNeedsReload = false;
	/**
	 * Raised when the street or a chef's collect state changes; read by the find mother tab.
	 */
	public static boolean refreshMotherList = false;
	/**
	 * Raised when food is added to the cart, the street changes or an order flow ends; read by the
	 * cart tab.
	 */
	public static boolean needRefreshCart = false;
	/**
	 * Read and cleared on resume by OrderDetailActivity.
	 */
	public static boolean refreshOrderDetail = false;
	/**
	 * Makes MainTabhostActivity.onNewIntent select the first tab.
	 */
	public static boolean backToHome = false;
	/**
	 * Raised when the cart opens in its own activity rather than as a tab.
	 */
	public static boolean mainTabSwitchPending = false;
	/**
	 * Raised when the guide is opened from the about page, so closing it only finishes it.
	 */
	public static boolean showGuideOnly = false;
	/***
	 * 闲逛界面
	 */
	public static ActionDomain actionDomain = null;
	/**
	 * 评论更新数量
	 */
	public static int pendingCount = 0;

	/**
	 * Non-final like the rest, so code that compares against DEFAULT_CODE sees any runtime
	 * reassignment.
	 */
	public static String DEFAULT_CODE = "00";

	/**
	 * 登录请求码
	 */
	public static int REQUEST_CODE_LOGIN = 0x200 | 0x01;
	/**
	 * 微信支付、支付宝支付界面 跳转码
	 */
	public static int REQUEST_CODE_PAY = 0x200 | 0x08;
	/**
	 * 地址列表界面 跳转码
	 */
	public static int REQUEST_CODE_ADDRESS = 0x200 | 0x40;
	/**
	 * 返回码 成功
	 */
	public static int RESULT_CODE_OK = 0x200;

	/**
	 * 最大尝试联网次数
	 */
	public static int MAX_RETRY_COUNT = 8;
	/**
	 * 分页的起始索引
	 */
	public static int PAGE_START_INDEX = 1;
	/**
	 * 每次取得的页数
	 */
	public static int PAGE_SIZE = 64;
	/**
	 * 分享界面跳转的requestCode
	 */
	public static int REQUEST_CODE_SHARE = 0x40 | 0x09;
	/**
	 * 用户没有做选择
	 */
	public static int NO_SELECTION = 0;

	/**
	 * 微信支付结果广播
	 */
	public static String WXPAY_RESULT_ACTION = "com.gogo.telvanex.action.wxpay.result";
	/**
	 * 主版本号
	 */
	public static int VERSION_MAJOR = 1;
	/**
	 * 次版本号
	 */
	public static int VERSION_MINOR = 1;
}
