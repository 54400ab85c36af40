/*
 * Maps an action's rel, and as a fallback its href, to an activity class, then builds an intent
 * that carries the action and its text and starts it through IntentTool. A named rel always wins;
 * only rels that match none of them look at the href. The alias methods and dispatchByRel all end
 * in route, so changes to routing belong in route or targetFor.
 */
package com.telvanex.business.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.ui.acitivty.food.FoodDetailActivity;
import com.telvanex.ui.acitivty.food.FoodMaterialActivity;
import com.telvanex.ui.acitivty.food.KitchenDetailActivity;
import com.telvanex.ui.acitivty.home.FriendsPraisedListActivity;
import com.telvanex.ui.acitivty.home.OrderDetailActivity;
import com.telvanex.ui.acitivty.profile.ChangePasswdActivity;
import com.telvanex.ui.acitivty.profile.ChangePhoneNumActivity;
import com.telvanex.ui.acitivty.profile.FriendsAndFansActivity;
import com.telvanex.ui.acitivty.profile.JoinCateringActivity;
import com.telvanex.ui.acitivty.profile.MyMsgActivity;
import com.telvanex.ui.acitivty.profile.MyOpinionActivity;
import com.telvanex.ui.acitivty.profile.MyOrderActivity;
import com.telvanex.ui.acitivty.profile.account.AccountBalanceDetailActivity;
import com.telvanex.ui.acitivty.profile.settings.FeedbackActivity;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;
import com.telvanex.ui.acitivty.top.FriendMainActivity;
import com.telvanex.ui.acitivty.top.NewsDetailActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;

import java.util.List;

/**
 * Opens the screen for a server action. The screen is picked by the action's rel, and the action
 * goes along under AppState.ACTION_DOMAIN_KEY (each of these screens loads action.href). Web pages
 * (html5.*, setting.intro, or any other rel whose href is http) open in NewsDetailActivity with
 * the action's text as title. A null action, or one with nothing to open, does nothing.
 */
public final class ActionRouter {

	private ActionRouter() {
	}

	public static void route(Context ct, ActionDomain action) {
		if (ct == null || action == null) {
			return;
		}
		// A null rel becomes "", so the equals and startsWith calls in targetFor never run on
		// null. An empty rel matches no named rel and falls through to the href checks.
		String rel = action.rel == null ? "" : action.rel;
		Class<?> target = targetFor(rel, action.href);
		if (target == null) {
			return;
		}
		Intent intent = new Intent(ct, target);
		intent.putExtra(AppState.ACTION_DOMAIN_KEY, action);
		if (!TextUtils.isEmpty(action.text)) {
			intent.putExtra(AppState.EXTRA_TITLE, action.text);
		}
		// These screens also read a title under the literal key "extra_title". When the action has
		// no text, the follow rel gets "关注", and the only other rel that reaches here, the fans
		// rel, gets "饭丝".
		if (target == FriendsAndFansActivity.class) {
			String title = action.text;
			if (TextUtils.isEmpty(title)) {
				title = ApiPaths.API_USER_MY_FOLLOW.equals(rel) ? "关注" : "饭丝";
			}
			intent.putExtra("extra_title", title);
		}
		IntentTool.startActivity(ct, intent);
	}

	/** Same as route. */
	public static void handleAction(Context ct, ActionDomain action) {
		route(ct, action);
	}

	/** Same as route. */
	public static void open(Context ct, ActionDomain action) {
		route(ct, action);
	}

	/** Same as route. */
	public static void dispatch(Context ct, ActionDomain action) {
		route(ct, action);
	}

	/** Routes the first action of the list with this rel; nothing when there is none. */
	public static void dispatchByRel(Context ct, List<ActionDomain> actions, String rel) {
		// If no action is found, route receives null and returns at its null check, so nothing
		// opens.
		route(ct, ApiPaths.findActionByRel(actions, rel));
	}

	private static Class<?> targetFor(String rel, String href) {
		// Named rels are matched first and open their screen even when href is empty, because the
		// href test only comes after this chain.
		if (rel.equals(ApiPaths.API_CHEF_HOMEPAGE)) {
			return KitchenDetailActivity.class;
		} else if (rel.equals(ApiPaths.API_FOOD_HOMEPAGE)) {
			return FoodDetailActivity.class;
		} else if (rel.equals(ApiPaths.API_FOOD_MATERIAL)) {
			return FoodMaterialActivity.class;
		} else if (rel.equals(ApiPaths.API_USER_MY_MSG)) {
			return MyMsgActivity.class;
		} else if (rel.equals(ApiPaths.API_USER_MY_OPINION) || rel.equals(ApiPaths.API_CHEF_OPINION)) {
			return MyOpinionActivity.class;
		} else if (rel.equals(ApiPaths.API_USER_MY_FANS) || rel.equals(ApiPaths.API_USER_MY_FOLLOW)) {
			return FriendsAndFansActivity.class;
		} else if (rel.equals(ApiPaths.API_VISITOR_HOMEPAGE) || rel.equals(ApiPaths.REDIRECT_USER_INFO)) {
			return FriendMainActivity.class;
		} else if (rel.equals(ApiPaths.API_MY_ORDER)) {
			return MyOrderActivity.class;
		} else if (rel.equals(ApiPaths.API_ORDER_DETAIL)) {
			return OrderDetailActivity.class;
		} else if (rel.equals(ApiPaths.API_FEEDBACK)) {
			return FeedbackActivity.class;
		} else if (rel.equals(ApiPaths.USER_JOIN_MOTHER)) {
			return JoinCateringActivity.class;
		} else if (rel.equals(ApiPaths.USER_PRAISE_LIST)) {
			return FriendsPraisedListActivity.class;
		} else if (rel.equals(ApiPaths.API_BALANCE_DETAIL)) {
			return AccountBalanceDetailActivity.class;
		} else if (rel.equals(ApiPaths.API_USER_SET_PWD)) {
			return ChangePasswdActivity.class;
		} else if (rel.equals(ApiPaths.API_USER_SET_MOBILE)) {
			return ChangePhoneNumActivity.class;
		} else if (rel.equals(ApiPaths.REDIRECT_HOME)) {
			return MainTabhostActivity.class;
		}
		// From here on, an empty href means nothing opens. For example, a rel starting with
		// "html5." and no href returns null.
		if (TextUtils.isEmpty(href)) {
			return null;
		}
		if (rel.startsWith("html5.") || rel.equals(ApiPaths.SETTING_INTRO)
				|| href.startsWith("http://") || href.startsWith("https://")) {
			return NewsDetailActivity.class;
		}
		return null;
	}
}
