/*
 * Shows a tabbed profile screen: it looks up the profile request address in the local database,
 * fetches profile data over HTTP with request code 100, and switches between a logged-in and a
 * logged-out layout. A successful response is saved to the database, and the screen is then
 * redrawn from that stored user. The fields profileResult, user, actions and helpLine hold the
 * last response, and the global flags AppState.needRefresh and AppState.isLocationReady decide
 * when to refetch and which layout to show. checkActionReady must succeed before onRetry, because
 * onRetry reads profileAction.href.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.action.ActionRouter;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.service.profile.HttpResultProfileDomain;
import com.telvanex.domain.logo.UserDomain;
import com.telvanex.domain.profile.HelpLineDomain;
import com.telvanex.ui.acitivty.base.fragment.BaseScrollFragment;
import com.telvanex.ui.acitivty.login.LoginActivity;
import com.telvanex.ui.acitivty.profile.FriendsAndFansActivity;
import com.telvanex.ui.acitivty.profile.ProfileAccountActivity;
import com.telvanex.ui.acitivty.profile.settings.SettingsActivity;
import com.telvanex.ui.dialog.DialogFactory;
import com.telvanex.ui.widgets.BadgeView;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.view.CircleImageView;

import java.util.List;

/**
 * Handles clicks for all of its own menu rows, the title-bar icon and the hotline row through
 * onClick.
 */
public class ProfileFragment extends BaseScrollFragment implements View.OnClickListener {
	// 拨打电话
	@ViewInject(R.id.ll_hotline)
	View hotlineLayout;
	@ViewInject(R.id.tv_hotline)
	TextView hotlineText;
	/**
	 * Stays null until a response carries a helpline, and while it is null a hotline tap does
	 * nothing.
	 */
	HelpLineDomain helpLine;
	/**
	 * A null value means no profile response has arrived yet, so setLoadingState treats the next
	 * call as the first load.
	 */
	HttpResultProfileDomain profileResult;
	// 其他菜单
	List<ActionDomain> actions;
	// 标题栏
	@ViewInject(R.id.tv_title_info)
	TextView titleInfoText;
	@ViewInject(R.id.iv_right)
	ImageView rightIcon;

	/**
	 * Filled by checkActionReady; onRetry dereferences it without a check.
	 */
	ActionDomain profileAction;

	// 用户名
	@ViewInject(R.id.tv_name)
	TextView nameText;
	UserDomain user;
	// 用户头像
	@ViewInject(R.id.iv_round_head)
	CircleImageView headImage;
	@ViewInject(R.id.tv_blance)
	TextView balanceText;
	@ViewInject(R.id.tv_msg_call)
	BadgeView msgBadge;

	@ViewInject(R.id.ll_no_login)
	View noLoginLayout;

	@ViewInject(R.id.ll_login)
	View loginLayout;

	@ViewInject(R.id.ll_eat_friend)
	View eatFriendLayout;
	@ViewInject(R.id.tv_eat_friend_num)
	TextView eatFriendNumText;

	@ViewInject(R.id.ll_friend)
	View friendLayout;
	@ViewInject(R.id.tv_friend_num)
	TextView friendNumText;

	@ViewInject(R.id.ll_order)
	View orderLayout;

	@ViewInject(R.id.ll_opinion)
	View opinionLayout;

	@ViewInject(R.id.ll_set)
	View settingsLayout;

	/**
	 * Copied from the login_status of each handled response; starts as "0".
	 */
	String loginStatus = "0";

	/**
	 * 检查个人中心的请求地址是否可用，不可用则关闭当前界面
	 */
	public boolean checkActionReady() {
		// If commDBDAO is null, profileAction keeps whatever value it already had, so an address
		// found earlier still passes the check.
		if (commDBDAO != null) {
			profileAction = commDBDAO.getActionByRel(ApiPaths.API_HOME_PROFILE);
		}
		if (profileAction == null) {
			// Without a profile address the host activity is closed and false tells callers to
			// skip the request.
			getActivity().finish();
			return false;
		}
		return true;
	}

	private void updateUserInfo() {
		// Reads the user back from the database rather than the response, so handleProfileData
		// must save before calling this.
		user = commDBDAO.getUser();
		// The logged-in layout needs both the flag and a stored user; either one missing falls
		// through to the logged-out layout.
		if (AppState.isLocationReady && user != null) {
			eatFriendNumText.setText(user.fans + "");
			friendNumText.setText(user.follow + "");

			loginLayout.setVisibility(View.VISIBLE);
			noLoginLayout.setVisibility(View.GONE);
			nameText.setText(user.name);
			// Rounds to two decimals using the default locale, so a balance of 12.5 shows as
			// "12.50".
			balanceText.setText(String.format("%.2f", user.totalBalance) + "");

			// An empty path is passed when the user has no head image object.
			headBitmapUtils.display(headImage, user.head_img != null ? user.head_img.src : "");
		} else {
			// In the logged-out state the badge is hidden and both counters are reset to "0".
			msgBadge.setVisibility(View.GONE);
			eatFriendNumText.setText("0");
			friendNumText.setText("0");

			loginLayout.setVisibility(View.GONE);
			noLoginLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 处理请求返回结果
	 */
	protected void handleProfileData() {
		// The user is stored before updateUserInfo runs so that its database read returns this
		// fresh copy.
		user = profileResult.data.user;
		commDBDAO.saveUser(user);
		actions = profileResult.data.actions;
		helpLine = profileResult.data.helpline;
		loginStatus = profileResult.data.login_status;
		// The badge appears only for a positive count, for example 3 shows "3"; zero or negative
		// hides it.
		if (profileResult.data.msg_num > 0) {
			msgBadge.setVisibility(View.VISIBLE);
			msgBadge.setText(profileResult.data.msg_num + "");
		} else {
			msgBadge.setVisibility(View.GONE);
		}
		if (helpLine != null) {
			// 热线设置
			hotlineText.setText("热线: " + helpLine.mobile);
		}
		updateUserInfo();
	}

	/**
	 * 前往登录界面
	 */
	public void gotoLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		IntentTool.startActivity(getActivity(), intent);
	}

	// 从后台返回或从其他界面返回时执行
	@Override
	public void onResume() {
		super.onResume();
		// Refetches only when a response already exists and a refresh was requested; the first
		// load goes through setLoadingState instead.
		if (profileResult != null && AppState.needRefresh) {
			if (AppState.isLocationReady) {
				if (checkActionReady()) {
					onRetry();
				}
			} else {
				// When the flag is off, the screen is redrawn from stored data with no network
				// call.
				updateUserInfo();
			}
		}
		// Cleared on every resume so the same request is not repeated on the next resume.
		AppState.needRefresh = false;
	}

	@Override
	protected void onRetry() {
		// While needRefresh is true (a pull refresh), the full loading state is skipped.
		if (!AppState.needRefresh) {
			showLoadState(true);
		}
		// Request code 100 is the one handleHttpResult matches to parse the profile response.
		HttpApi.get(HttpResultProfileDomain.class, profileAction.href, this, 100);
	}

	// 接收数据
	@Override
	public void handleHttpResult(int type, int requestCode, Object data) {
		// Progress and the refresh indicator are stopped for every result, success or failure.
		hideProgress();
		refreshComplete();
		// With type 1, the response is handled only when api_status is 1 and data is present;
		// otherwise its info text is toasted.
		if (type == 1) {
			switch (requestCode) {
			case 100:
				profileResult = (HttpResultProfileDomain) data;
				if (profileResult != null) {
					if (profileResult.api_status == 1) {
						if (profileResult.data != null) {
							handleProfileData();
						} else {
							showToast(profileResult.info);
						}
					} else {
						showToast(profileResult.info);
					}
				}
				break;

			default:
				break;
			}
		} else if (requestCode != 100) {
			UiHelper.showErrorToast(ct, type, data);
		}
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		// Only the outer layout; the scrolling profile content is inflated and added in initViews.
		rootView = inflater.inflate(R.layout.fragment_profile, null);
		return rootView;
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Injection runs against this inner view, so the @ViewInject fields are usable only after
		// this line.
		View view = inflater.inflate(R.layout.fragment_profile_layout, null);
		ViewUtils.inject(this, view);
		// Clearing first leaves the injected layout as the only child of the scroll view.
		scrollView.removeAllViews();
		scrollView.addView(view);
		titleInfoText.setText("我的");
		rightIcon.setImageResource(R.drawable.btn_bg_notice_xml);
		bindClickListeners();
		updateUserInfo();
		// Load-more is turned off because loadMoreData does nothing.
		disableLoadMore();
	}

	private void bindClickListeners() {
		noLoginLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);

		rightIcon.setOnClickListener(this);
		eatFriendLayout.setOnClickListener(this);
		friendLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		opinionLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		hotlineLayout.setOnClickListener(this);
	}

	@Override
	public void setLoadingState(boolean loading) {
		// On the first load, the flag is cleared before onRetry so the full loading state is
		// shown.
		if (profileResult == null) {// 每次第一次访问的时候
			AppState.needRefresh = false;
			if (checkActionReady()) {
				onRetry();
			}
		} else {
			if (AppState.needRefresh) {
				if (checkActionReady()) {
					onRetry();
				}
			}
		}
		AppState.needRefresh = false;
		super.setLoadingState(loading);
	}

	// 加载更多数据
	@Override
	protected void refreshData() {
		// Set before onRetry so the pull refresh does not show the full loading state; the flag
		// stays set until the next onResume or setLoadingState clears it.
		AppState.needRefresh = true;
		if (checkActionReady()) {
			onRetry();
		}
	}

	@Override
	protected void loadMoreData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_no_login:
			// This row reacts only while the flag is off, and the logged-in row only while it is
			// on.
			if (!AppState.isLocationReady) {
				gotoLogin();
			}
			break;
		case R.id.ll_login:
			if (AppState.isLocationReady) {
				IntentTool.startActivity(getActivity(), ProfileAccountActivity.class);
			}
			break;
		case R.id.ll_eat_friend:
			if (!AppState.isLocationReady) {
				gotoLogin();
			} else {
				// With no stored user the tap is ignored.
				if (user != null) {
					ActionDomain action = ApiPaths.findActionByRel(user.actions, ApiPaths.API_USER_MY_FANS);
					Intent intent = new Intent(ct, FriendsAndFansActivity.class);
					intent.putExtra(AppState.ACTION_DOMAIN_KEY, action);
					intent.putExtra("extra_title", "饭丝");
					IntentTool.startActivity(ct, intent);
				}

			}
			break;
		case R.id.ll_friend:
			if (!AppState.isLocationReady) {
				gotoLogin();
			} else {
				if (user != null) {
					ActionDomain action = ApiPaths.findActionByRel(user.actions, ApiPaths.API_USER_MY_FOLLOW);
					Intent intent = new Intent(ct, FriendsAndFansActivity.class);
					intent.putExtra(AppState.ACTION_DOMAIN_KEY, action);
					intent.putExtra("extra_title", "关注");
					IntentTool.startActivity(ct, intent);
				}
			}
			break;
		case R.id.ll_order:
			if (!AppState.isLocationReady) {
				gotoLogin();
			} else {
				// The order list action comes from the database, not from the response's actions
				// list.
				ActionDomain action = commDBDAO.getActionByRel(ApiPaths.API_MY_ORDER_LIST);
				ActionRouter.dispatch(ct, action);
			}
			break;

		case R.id.ll_opinion:
			if (!AppState.isLocationReady) {
				gotoLogin();
			} else {
				ActionRouter.dispatchByRel(ct, actions, ApiPaths.API_USER_MY_OPINION);
			}
			break;
		case R.id.ll_set:
			// Settings opens whether or not the flag is set, carrying the action matched in the
			// last response's actions list.
			ActionDomain action = ApiPaths.findActionByRel(actions, ApiPaths.API_FEEDBACK);
			Intent intent = new Intent(getActivity(), SettingsActivity.class);
			intent.putExtra(AppState.ACTION_DOMAIN_KEY, action);
			IntentTool.startActivity(getActivity(), intent);
			break;
		case R.id.ll_hotline:
			if (helpLine != null) {
				// The dialog shows the helpline's work time and number, and its callback receives
				// this fragment.
				DialogFactory.createCallDialog(ct, helpLine.work_time, helpLine.mobile, new ProfileCallClickListener(
						this));
			}
			break;
		case R.id.iv_right:
			if (!AppState.isLocationReady) {
				gotoLogin();
			} else {
				if (profileResult != null && profileResult.data != null) {
					// The cached count is zeroed to match the hidden badge until the next response
					// replaces it.
					profileResult.data.msg_num = 0;
				}
				msgBadge.setVisibility(View.GONE);
				ActionRouter.dispatchByRel(ct, actions, ApiPaths.API_USER_MY_MSG);
			}
			break;
		default:
			break;
		}
	}

}
