/*
 * Holds the string keys used as action names (dotted names such as app.order.myOrder), broadcast
 * action strings and the verification-code type values "1" to "7", plus one lookup that picks an
 * ActionDomain by its rel. Every field is a public static String without final, so any code can
 * reassign a key at run time and every later reader sees the new text. findActionByRel does a
 * first-match linear scan by exact string equality, so a key finds an action only if that action's
 * rel has the very same text.
 */
package com.telvanex.comm.config;

import android.text.TextUtils;

import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.List;

/**
 * 功能：动作列表常量
 */
public class ApiPaths {

	/**
	 * 首页-首页接口
	 */
	public static String API_HOME_HOME = "app.home.home";
	/**
	 * 首页-美食接口
	 */
	public static String API_HOME_FOOD = "app.home.food";
	/**
	 * 首页-厨师接口
	 */
	public static String API_HOME_CHEF = "app.home.chef";
	/**
	 * 首页-购物车接口
	 */
	public static String API_HOME_CART = "app.home.cart";
	/**
	 * 首页-我的信息接口
	 */
	public static String API_HOME_PROFILE = "app.home.profile";
	/**
	 * 支持城市列表
	 */
	public static String API_CITY_LIST = "app.cityList";
	/**
	 * 街道列表
	 */
	public static String API_STREET_LIST = "app.address.streetList";
	/**
	 * 获取地址列表
	 */
	public static String API_ADDRESS_LIST = "app.address.addressList";
	/**
	 * 我的订单列表
	 */
	public static String API_MY_ORDER = "app.order.myOrder";
	/**
	 * 提交购物车
	 */
	public static String API_UPLOAD_CART = "app.order.uploadCart";
	/**
	 * 生成支付参数 场景：微信，支付宝
	 */
	public static String API_CREATE_PAY = "app.order.createPay";
	/**
	 * 获取余额支付密码，对接结算台
	 */
	public static String API_GO_BALANCE = "app.order.gobalance";
	/**
	 * 用户登录
	 */
	public static String API_USER_LOGIN = "sys.u.login";
	/**
	 * 第三方登录
	 */
	public static String API_USER_OTHER_LOGIN = "sys.u.otherLogin";

	/**
	 * 用户注销
	 */
	public static String API_USER_LOGOUT = "sys.u.logout";
	/**
	 * 用户注册 复用此接口
	 */
	public static String API_USER_REGISTER = "sys.u.register";
	/**
	 * 用户获取验证码
	 */
	public static String API_USER_GET_CODE = "sys.u.getCode";
	/**
	 * 验证验证码
	 */
	public static String API_USER_VERIFY_CODE = "sys.u.verifyCode";
	/**
	 * 校验旧密码是否正确
	 */
	public static String API_USER_CHECK_OLD_PWD = "app.u.checkOldPwd";
	/**
	 * 设置/修改 登录密码
	 */
	public static String API_USER_SET_PWD = "sys.u.setPwd";
	/**
	 * 设置/修改 手机号
	 */
	public static String API_USER_SET_MOBILE = "sys.u.setMobile";
	/**
	 * 用户登录 获得token
	 */
	public static String API_GET_TOKEN = "sys.getToken";
	/**
	 * 上传文件:图片
	 */
	public static String API_UPLOAD_FILE = "sys.uploadFile";
	/**
	 * 获取版本号
	 */
	public static String API_VERSION = "sys.version";

	/**
	 * 获取尝试联网的URL
	 */
	public static String API_HTML5_ERROR = "html5.error";
	/**
	 * Keys in the html5 group share that prefix, but lookups by rel compare the whole string, so
	 * html5 alone would match none of them.
	 */
	public static String API_HTML5_TERMS = "html5.terms";
	public static String API_HTML5_AD = "html5.ad";

	/**
	 * 上传用户操作日志
	 */
	public static String API_MOTION_UP = "motion.up";
	/**
	 * 厨师主页接口
	 */
	public static String API_CHEF_HOMEPAGE = "app.chef.homepage";
	/**
	 * 美食详情接口
	 */
	public static String API_FOOD_HOMEPAGE = "app.food.homepage";
	/**
	 * 搜索接口
	 */
	public static String API_SEARCH = "app.search";
	/**
	 * 搜索关键字
	 */
	public static String API_SEARCH_KEYWORD = "app.search.keyword";
	/***
	 * 用户信息编辑
	 */
	public static String API_USER_EDIT = "app.u.editUser";
	/**
	 * 食材列表
	 */
	public static String API_FOOD_MATERIAL = "app.food.material";
	/***
	 * 赞美食接口
	 */
	public static String API_CHEF_PRAISE = "app.chef.praise";
	/**
	 * 收藏美食接口
	 */
	public static String API_CHEF_COLLECT = "app.chef.collect";
	/**
	 * 被点赞接口
	 */
	public static String API_CHEF_OPINION = "app.chef.opinion";
	/**
	 * 意见反馈
	 */
	public static String API_FEEDBACK = "sys.feedback";
	/***
	 * 我的消息
	 */
	public static String API_USER_MY_MSG = "app.u.myMsg";
	/***
	 * 删除消息
	 */
	public static String API_USER_MY_MSG_DELETE = "app.u.myMsg.del";
	/***
	 * 我的关注-被关注
	 */
	public static String API_USER_MY_OPINION = "app.u.myOpinion";
	/***
	 * 删除地址列表item
	 */
	public static String API_ADDRESS_DELETE = "app.address.delAddress";
	/***
	 * 添加地址
	 */
	public static String API_ADDRESS_ADD = "app.address.addAddress";
	/***
	 * 修改地址
	 */
	public static String API_ADDRESS_UPDATE = "app.address.updateAddress";

	/***
	 * 订单列表
	 */
	public static String API_MY_ORDER_LIST = "app.order.myOrder";
	/**
	 * 获取未付款订单
	 */
	public static String API_MY_ORDER_UNPAID = "app.order.myOrderList.unpaid";

	/**
	 * 获取订单详情
	 */
	public static String API_ORDER_DETAIL = "app.order.detail";

	/**
	 * 我的粉丝
	 */
	public static String API_USER_MY_FANS = "app.u.myFans";

	/**
	 * 我的关注
	 */
	public static String API_USER_MY_FOLLOW = "app.u.myFollow";
	/**
	 * 订单评论
	 */
	public static String API_ORDER_TO_COMMENT = "app.order.toComment";
	/**
	 * 取消订单
	 */
	public static String API_ORDER_CANCEL = "app.order.cancelOrder";
	/**
	 * 游客态 接口
	 */
	public static String API_VISITOR_HOMEPAGE = "app.u.visitor.homepage";
	/**
	 * 游客态 收藏接口
	 */
	public static String API_VISITOR_COLLECT = "app.u.visitor.collect";
	/**
	 * 分享
	 */
	public static String REDIRECT_SHARE = "redirect.share";
	/**
	 * 微信支付结果广播
	 */
	public static String WXPAY_RESULT_ACTION = "com.telvanex.action.wxpay.result";
	/**
	 * 强行更新广播
	 */
	public static String FORCE_UPDATE_ACTION = "com.gogo.daigou.action.app.forceupdata";
	/**
	 * 压缩ZIP包
	 */
	public static String UPDATE_ZIP_ACTION = "gogo.index.update.zip";
	/**
	 * 订阅
	 */
	public static String UPDATE_SUBSCRIBE_ACTION = "gogo.index.update.subscribe";
	/**
	 * app更新
	 */
	public static String UPDATE_APP_ACTION = "gogo.index.update.app";
	/**
	 * 刷新
	 */
	public static String UPDATE_FRAME_ACTION = "gogo.index.update.frame";
	/**
	 * 验证码类型：手机注册
	 */
	public static String CODE_TYPE_REGISTER = "1";
	/**
	 * 验证码类型：找回登录密码
	 */
	public static String CODE_TYPE_FORGET_PWD = "2";
	/**
	 * 验证码类型：更换手机号的新号码
	 */
	public static String CODE_TYPE_NEW_MOBILE = "3";
	/**
	 * 验证码类型：第三方登录绑定手机
	 */
	public static String CODE_TYPE_BIND_MOBILE = "4";
	/**
	 * 验证码类型：更换手机号前验证原号码
	 */
	public static String CODE_TYPE_OLD_MOBILE = "5";

	/**
	 * 验证码类型：找回余额支付密码
	 */
	public static String CODE_TYPE_FIND_PAY_PWD = "6";
	/**
	 * 验证码类型：设置余额支付密码
	 */
	public static String CODE_TYPE_SET_PAY_PWD = "7";
	/**
	 * 余额详情
	 */
	public static String API_BALANCE_DETAIL = "app.u.banlanceDetail";
	/**
	 * If this key is used as a rel, equals compares it character for character, so its spelling
	 * (banlance) has to stay exactly as written to keep matching.
	 */
	public static String API_BALANCE_RECHARGE = "app.u.banlanceRecharge";
	/**
	 * 设置余额密码
	 */
	public static String API_SET_BALANCE_PWD = "app.u.setBanlancePwd";
	/**
	 * h5 只希望推送一次
	 */
	public static String SELF_UPLOAD_ACTION = "self:upload";

	/**
	 * 闲逛界面
	 */
	public static String SETTING_INTRO = "setting.intro";

	/***
	 * app食客页
	 */
	public static String REDIRECT_FOOD_INFO = "redirect.foodInfo";

	/***
	 * 个人信息
	 */
	public static String REDIRECT_USER_INFO = "redirect.userInfo";
	/***
	 * 排行榜
	 */
	public static String REDIRECT_TOP = "redirect.top";
	/***
	 *首页
	 ***/
	public static String REDIRECT_HOME = "redirect.home";
	/***
	 *
	 * 入驻成为妈妈
	 */
	public static String USER_JOIN_MOTHER = "user.joinMother";
	/**
	 * 周订餐动作
	 */
	public static String HTML5_JOIN_TERMS = "html5.joinTerms";
	/**
	 * 用户点过赞的列表
	 */
	public static String USER_PRAISE_LIST = "user.praiseList";

	/**
	 * 返回用户动作列表中rel匹配的动作
	 */
	public static ActionDomain findActionByRel(List<ActionDomain> list, String rel) {
		// Starts as null so every exit that finds nothing returns null: empty rel, null or empty
		// list, or no match.
		ActionDomain item = null;
		// TextUtils.isEmpty is true for both null and "", so rel is non-null for the rel.equals
		// call below.
		if (TextUtils.isEmpty(rel))
			return item;
		// A null list and an empty list take the same path and fall through to return null.
		if (list != null && list.size() > 0) {
			for (ActionDomain action : list) {
				// rel is the receiver, so an action whose rel field is null just compares false
				// instead of throwing.
				if (rel.equals(action.rel)) {
					item = action;
					// Stopping at the first hit makes the earliest entry win on duplicates: for
					// rels ["a", "b", "b"] and rel "b", the element at index 1 is returned.
					break;
				}
			}
		}
		return item;
	}

}
