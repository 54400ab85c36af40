/*
 * Shared screen helpers for titles, error handling, star ratings, food and tag display, WeChat
 * registration, phone masking, prices and the default order address. showErrorToast maps server
 * error codes to toasts. For codes 2 and 3 it also deletes the saved user and resets
 * AppState.isLocationReady, and negative codes open an error page whose link comes from
 * LocalDataStore. selectDefaultAddress writes AppState.orderAddress. Tag colors are kept in the
 * container view's tag, so a container keeps its colors across calls.
 */
package com.telvanex.comm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.telvanex.R;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.db.LocalDataStore;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.domain.order.OrderAddressDomain;
import com.telvanex.ui.acitivty.top.NewsDetailActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.List;
import java.util.Random;

/**
 * @ClassName: UiHelper
 * @Description: UI帮助工具类
 * 
 */
public class UiHelper {



	public static void setTitle(Activity context, String title) {
		TextView tv = (TextView) context.findViewById(R.id.tv_title_info);
		tv.setText(title);
	}


	/**
	 * A null listener gives a back button that finishes the activity.
	 */
	public static void setTitleWithBack(Activity context, String title, View.OnClickListener onClickListener) {
		TextView tv = (TextView) context.findViewById(R.id.tv_title_info);
		tv.setText(title);
		View back = context.findViewById(R.id.iv_left);
		back.setVisibility(View.VISIBLE);
		if (null != onClickListener) {
			back.setOnClickListener(onClickListener);
		} else {
			back.setOnClickListener(new FinishOnClickListener(context));
		}
	}

	/**
	 * 根据错误码提示错误信息，必要时清除用户或打开错误页面
	 * 
	 * @param ct
	 * @param errorCode
	 * @param object
	 *          错误信息
	 */
	public static void showErrorToast(Context ct, int errorCode, Object object) {
		LocalDataStore localDataStore = LocalDataStore.getInstance(ct);
		// object must be a String or null; any other type fails this cast.
		String msg_string = (String) object;
		switch (errorCode) {
			case 0:
				Toast.makeText(ct, "" + (TextUtils.isEmpty(msg_string) ? "服务器异常" : msg_string), Toast.LENGTH_SHORT).show();
				break;
			case 50:
				Toast.makeText(ct, "" + "当前网络不可用", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(ct, "" + (TextUtils.isEmpty(msg_string) ? "认证失效,请重新登录" : msg_string), Toast.LENGTH_SHORT).show();
				AppState.isLocationReady = false;
				localDataStore.deleteUser();
				break;
			case 3:
				Toast.makeText(ct,
						"" + (TextUtils.isEmpty(msg_string) ? "账号已被屏蔽，请联系客服！" + "服务热线：" + "400-000-0000" : msg_string),
						Toast.LENGTH_SHORT).show();
				AppState.isLocationReady = false;
				localDataStore.deleteUser();
				break;
			default:
				// Codes 0, 2, 3 and 50 are handled above; any other non-negative code does
				// nothing.
				if (errorCode < 0) {
					ActionDomain actionDomain_referer_error = localDataStore.getActionByRel(ApiPaths.API_HTML5_ERROR);
					if (null == actionDomain_referer_error)
						return;
					String url_referer_error = actionDomain_referer_error.href;
					if (!TextUtils.isEmpty(url_referer_error)) {
						// Adds error_code as a query parameter. With code -5, "/err" becomes
						// "/err?error_code=-5" and "/err?a=1" becomes "/err?a=1&error_code=-5".
						if (url_referer_error.contains("?")) {
							actionDomain_referer_error.href += "&error_code=" + errorCode;
						} else {
							actionDomain_referer_error.href += "?error_code=" + errorCode;
						}
					}
					Intent intent_referer_error = new Intent(ct, NewsDetailActivity.class);
					intent_referer_error.putExtra(AppState.ACTION_DOMAIN_KEY, actionDomain_referer_error);
					IntentTool.startActivity(ct, intent_referer_error);
				}
				break;
		}
	}

	public static void setStarLevel(int level, ImageView start1, ImageView start2, ImageView start3, ImageView start4,
			ImageView start5) {
		try {
			// Stars up to level are enabled and the rest are disabled; level 3 enables the first
			// three.
			start1.setEnabled(level >= 1 ? true : false);
			start2.setEnabled(level >= 2 ? true : false);
			start3.setEnabled(level >= 3 ? true : false);
			start4.setEnabled(level >= 4 ? true : false);
			start5.setEnabled(level >= 5 ? true : false);
		} catch (Exception e) {

		}

	}

	public static void showFoodInfo(final FoodInfoDomain foodInfoDomain, TextView tv_food_desc, ImageView iv_food_flag,
			ImageView iv_food, BitmapUtils bitmapUtils) {

		// The caption and the flag both start hidden and are shown only when there is data for
		// them, so a view set earlier does not keep its old state.
		tv_food_desc.setVisibility(View.GONE);
		if (null != foodInfoDomain.img) {
			bitmapUtils.display(iv_food, foodInfoDomain.img.src);
			if (!TextUtils.isEmpty(foodInfoDomain.img.text)) {
				tv_food_desc.setText("" + foodInfoDomain.img.text);
				tv_food_desc.setVisibility(View.VISIBLE);
			}
		}
		iv_food_flag.setVisibility(View.GONE);
		if ("1".equals(foodInfoDomain.type))
			iv_food_flag.setVisibility(View.VISIBLE);
	}


	public static void showTags(String[] tags, TextView[] tv_tags, View rl_moodtag, Context ct) {
		// Only 1 to 4 tags are shown, matching the four colors randomTagColors makes; five or more
		// tags hide the whole row. tv_tags needs at least as many entries as tags.
		if (tags != null && tags.length > 0 && tags.length < 5) {
			rl_moodtag.setVisibility(View.VISIBLE);
			// The tag holds the int[] from an earlier call, so this container keeps the same
			// colors; a tag of any other type would fail the cast.
			int[] color = (int[]) rl_moodtag.getTag();
			if (null == color) {
				color = randomTagColors();
				rl_moodtag.setTag(color);
			}
			for (int i = 0; i < tags.length; i++) {
				// Values 1 to 4 map to blue, pink, purple and green.
				switch (color[i]) {
					case 1:
						tv_tags[i].setBackgroundResource(R.drawable.icon_blue);
						break;
					case 2:
						tv_tags[i].setBackgroundResource(R.drawable.icon_pink);
						break;
					case 3:
						tv_tags[i].setBackgroundResource(R.drawable.icon_purple);
						break;
					case 4:
						tv_tags[i].setBackgroundResource(R.drawable.icon_green);
						break;
					default:
						tv_tags[i].setBackgroundResource(R.drawable.icon_blue);
						break;
				}
				tv_tags[i].setVisibility(View.VISIBLE);
				tv_tags[i].setText(tags[i]);
			}
		} else {
			rl_moodtag.setVisibility(View.GONE);
		}
	}


	public static int[] randomTagColors() {

		// Seeded from the clock, so two calls in the same millisecond give the same order.
		Random random = new Random(System.currentTimeMillis());
		int[] ramInt = new int[4];

		int index = 0;
		int pop = 0;
		while (index < 4) {
			pop = 0;
			// nextInt(4) gives 0 to 3, so the value here is 1 to 4. The loop rejects repeats until
			// all four slots hold distinct values, which yields a shuffle of 1, 2, 3, 4.
			int nextInt = (Math.abs(random.nextInt(4))) % 5 + 1;

			for (int j = 0; j < index; j++) {
				if (ramInt[j] == nextInt) {
					pop = 1;
					break;
				}
			}

			if (0 == pop)
				ramInt[index++] = nextInt;
		}
		return ramInt;
	}

	public static void registerWeixin(Context ct, IWXAPI api) {
		// Registration runs only while the saved flag is unset, and the flag is set right after.
		if (!CitySettings.isWeixinRegistered(ct)) {
			api.registerApp("YOUR_WECHAT_APP_ID");
			CitySettings.setWeixinRegistered(ct, true);
		}
	}

	/**
	 * Null or empty input is returned as is.
	 */
	public static String maskPhone(String tel) {
		if (!TextUtils.isEmpty(tel)) {
			// Keeps the first 3 chars and, from 9 chars on, everything from index 7 on. Example:
			// "13812345678" becomes "138****5678", and "6543210" becomes "654****".
			String first = tel.substring(0, 3);
			String end = "";
			if (tel.length() > 8)
				end = tel.substring(7);
			tel = first + "****" + end;
		}
		return tel;
	}


	public static void setPriceText(TextView priceView, double priceValue) {
		if (priceView == null)
			return;
		// The cast drops the fraction: 12.0 shows "￥12元/份" and 12.5 shows "￥12.5元/份".
		int priceInt = (int) priceValue;
		if (priceValue - priceInt > 0)
			priceView.setText("￥" + priceValue + "元/份");
		else
			priceView.setText("￥" + priceInt + "元/份");
	}

	/**
	 * 选出默认地址（status为"1"）并保存
	 * 
	 * @param mAddressDomains
	 * @return 默认地址
	 */
	public static OrderAddressDomain selectDefaultAddress(List<OrderAddressDomain> mAddressDomains) {
		if (null != mAddressDomains) {
			for (OrderAddressDomain orderAddressDomain : mAddressDomains) {
				// The first address with status "1" is stored in AppState.orderAddress. If none
				// matches, the previous AppState value is kept and returned.
				if ("1".equals(orderAddressDomain.status)) {
					AppState.orderAddress = orderAddressDomain;
					break;
				}
			}
			return AppState.orderAddress;
		} else {
			// A null list clears the stored address and returns null.
			AppState.orderAddress = null;
		}
		return null;
	}


}
