/*
 * Lists the friends who praised a chef, under a header with the chef's profile, star level and
 * praise count, and lets the user praise the chef or follow friends. Every server reply arrives in
 * handleHttpResult and is told apart by request id: 100 loads the page, 102 loads more, 10 toggles
 * a follow and 11 posts a praise. praiseResult holds the latest page and its actions, and
 * praiseList is the list the adapter shows. Loading more appends to that list and replaces the
 * stored actions. Header and rows attach listener objects that receive this activity or its
 * adapter.
 */
package com.telvanex.ui.acitivty.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.http.service.HttpResultFriendPraisedDomain;
import com.telvanex.domain.order.MotherDomain;
import com.telvanex.domain.profile.FriendDomain;
import com.telvanex.ui.acitivty.base.BaseListFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.ViewTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendsPraisedListActivity extends BaseListFragmentActivity {

	@ViewInject(R.id.tv_mother_name)
	TextView motherNameText;
	@ViewInject(R.id.iv_round_head)
	ImageView headImage;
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

	@ViewInject(R.id.tv_where_people)
	TextView locationText;
	@ViewInject(R.id.tv_cooking)
	TextView cookingText;

	@ViewInject(R.id.ll_favour)
	View favourLayout;
	@ViewInject(R.id.iv_favour)
	ImageView favourImage;
	@ViewInject(R.id.tv_favour)
	TextView favourText;

	ActionDomain action = null;
	MotherDomain chef;

	HttpResultFriendPraisedDomain praiseResult;
	HttpResultFriendPraisedDomain morePraiseResult;
	HttpResultBaseUploadDomain uploadResult;

	List<FriendDomain> praiseList = null;

	FriendsPraisedAdapter adapter;

	FriendDomain selectedFriend;

	@Override
	protected boolean shouldInit() {
		// Without an action extra the screen closes and nothing loads.
		action = (ActionDomain) getIntent().getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
		if (action == null) {
			finish();
			return false;
		}
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_friends_praised_list);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the first load right after creation when the action extra is present.
		if (shouldInit()) {
			reload();
		}
	}

	@Override
	protected void init() {
		ViewTool.setTitileInfo(this, "好友赞过", null, R.id.tv_title_info, R.id.iv_left);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	protected void reload() {
		// The loading view appears only while no result is stored, so later reloads keep the shown
		// page.
		if (praiseResult == null) {
			showLoading(true);
		}
		HttpApi.get(HttpResultFriendPraisedDomain.class, action.href, this, 100);
	}

	@Override
	protected void loadMoreData() {
		// The next page URL comes from the up action of the latest page, and case 102 replaces
		// those actions after each append. A missing action marks load more as failed.
		ActionDomain upAction = ApiPaths.findActionByRel(praiseResult.data.actions, ApiPaths.API_MOTION_UP);
		if (upAction == null) {
			toast("未找到服务器接口");
			setLoadMoreError(true);
			stopRefreshAndUpdateTime();
			return;
		}
		HttpApi.get(HttpResultFriendPraisedDomain.class, upAction.href, FriendsPraisedListActivity.this, 102);
	}

	@Override
	protected void refreshData() {

	}

	protected void bindData() {

		// When data is missing, the previous chef and list stay; a null list becomes empty so the
		// adapter can size itself.
		if (praiseResult.data != null) {
			chef = praiseResult.data.chef;
			praiseList = praiseResult.data.praise_list;
		}
		praiseList = praiseList == null ? new ArrayList<FriendDomain>() : praiseList;
		bindHeader();
		// The adapter is created once and later binds only notify it. It reads the praiseList
		// field, so a list replaced by a reload is picked up.
		if (adapter == null) {
			adapter = new FriendsPraisedAdapter();
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		listView.setDivider(null);
		listView.setDividerHeight(0);

		// Pull to refresh is turned off after every bind.
		disablePullRefresh();
	}

	View headerView = null;

	@SuppressWarnings("deprecation")
	public void bindHeader() {
		// The header is inflated, injected into this activity's fields and added to the list only
		// once; later calls just rebind its views.
		if (headerView == null) {
			headerView = inflater.inflate(R.layout.activity_friends_praised_header, null);
			ViewUtils.inject(this, headerView);
			listView.addHeaderView(headerView);
		}
		if (chef != null) {
			UiHelper.setStarLevel(chef.star_level, levelFirstImage, levelSecondImage, levelThirdImage, levelFourthImage, levelFifthImage);
			// An absent head image gives an empty URL to the loader.
			String url = chef.head_img != null ? chef.head_img.src : "";
			headImageLoader.display(headImage, url);
			headImage.setOnClickListener(new PraisedChefClickListener(this));

			motherNameText.setText(chef.name);
			locationText.setText(chef.birthplace);
			cookingText.setText("擅长: " + chef.good_info);
			favourText.setText(chef.praise_num + "");
			// A praise_status of "1" disables the favour image; any other value enables it.
			if (chef.praise_status.equals("1")) {
				favourImage.setEnabled(false);
			} else {
				favourImage.setEnabled(true);
			}
			favourLayout.setOnClickListener(new PraisedListPraiseClickListener(this));
		}
	}

	class FriendsPraisedAdapter extends BaseAdapter {
		/**
		 * Enclosing activity, reachable from the adapter that the row listeners receive.
		 */
		final FriendsPraisedListActivity activity = FriendsPraisedListActivity.this;

		@Override
		public int getCount() {
			// bindData sets praiseList to a non-null list before the adapter is created.
			return praiseList.size();
		}

		@Override
		public Object getItem(int position) {
			return praiseList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FriendItemHolder holder;
			if (convertView == null || convertView.getTag() == null) {
				holder = new FriendItemHolder();
				convertView = inflater.inflate(R.layout.item_friend_praised, null);
				ViewUtils.inject(holder, convertView);
			} else {
				holder = (FriendItemHolder) convertView.getTag();
			}
			FriendDomain domain = (FriendDomain) getItem(position);
			if (domain != null) {
				String bitmapUrl = domain.head_img != null ? domain.head_img.src : "";
				defaultImageLoader.display(holder.headImage, bitmapUrl);
				holder.nameText.setText(domain.name);
				// A friend shows as followed only when location is ready and collect_status is
				// "1"; otherwise the follow button is offered.
				if (AppState.isLocationReady && domain.collect_status.equals("1")) {
					holder.followButton.setText("已关注");
					holder.followButton.setBackgroundResource(R.drawable.iv_regist_tag_gray_xml);
				} else {
					holder.followButton.setText("+关注");
					holder.followButton.setBackgroundResource(R.drawable.btn_bg_red_xml);
				}
				// The tag carries the friend to PraisedFriendFollowClickListener.
				holder.followButton.setTag(domain);
				holder.followButton.setOnClickListener(new PraisedFriendFollowClickListener(this));
			}
			// The row click listener is attached even when the item is null.
			convertView.setOnClickListener(new PraisedFriendActionClickListener(this, domain));
			return convertView;
		}

		class FriendItemHolder {
			@ViewInject(R.id.iv_round_head)
			ImageView headImage;
			@ViewInject(R.id.tv_name)
			TextView nameText;
			@ViewInject(R.id.bt_attention)
			Button followButton;
		}
	}

	/**
	 * Sends the chef's praise action as request 11 with an empty form. A null chef does nothing,
	 * and a missing action only toasts.
	 */
	public void praise(MotherDomain domain) {
		if (domain != null) {
			ActionDomain praiseAction = ApiPaths.findActionByRel(domain.actions, ApiPaths.API_CHEF_PRAISE);
			if (praiseAction == null) {
				toast("未找到服务器接口");
				stopRefreshAndUpdateTime();
				return;
			}
			showDialog();
			HttpApi.getForm(HttpResultBaseUploadDomain.class, praiseAction.href, new HashMap<String, String>(), this, 11);
		}
	}

	/**
	 * Remembers the friend so that reply 10 can flip its collect_status locally instead of
	 * reloading.
	 */
	public void toggleFollow(FriendDomain domain) {
		if (domain == null) {
			return;
		}
		ActionDomain followAction = ApiPaths.findActionByRel(domain.actions, ApiPaths.API_CHEF_COLLECT);
		if (followAction == null) {
			toast("未找到服务器接口");
			stopRefreshAndUpdateTime();
			return;
		}
		showDialog();
		selectedFriend = domain;
		HttpApi.get(HttpResultBaseUploadDomain.class, followAction.href, this, 10);
	}

	@Override
	public void handleHttpResult(int status, int requestId, Object result) {
		dismissProgress();
		// With status 1 the reply is read by request id, and api_status 1 inside it marks success.
		if (status == 1) {
			switch (requestId) {
			case 100:
				stopRefreshAndUpdateTime();
				showLoading(false);
				praiseResult = (HttpResultFriendPraisedDomain) result;
				// A failed load that has a reply only toasts; no reply at all closes the screen.
				if (praiseResult != null && praiseResult.api_status == 1) {
					hideLoading();
					bindData();
				} else {
					if (praiseResult != null) {
						toast(praiseResult.info);
					} else {
						toast("服务器异常");
						finish();
					}
				}
				break;
			case 10:
				uploadResult = (HttpResultBaseUploadDomain) result;
				if (uploadResult != null) {
					if (uploadResult.api_status == 1) {
						if (selectedFriend != null) {
							if (selectedFriend != null) {
								// A collect_status of "0" becomes "1" (followed), and any other
								// value becomes "0". Without a remembered friend the whole page
								// reloads.
								if ("0".equals(selectedFriend.collect_status)) {
									selectedFriend.collect_status = "1";
									toast("关注成功");
								} else {
									selectedFriend.collect_status = "0";
									toast("取消成功");
								}
								adapter.notifyDataSetChanged();
							}
						} else {
							reload();
						}
					} else {
						toast(uploadResult.info);
					}
				} else {
					toast("服务器异常");
				}
				break;
			case 11:
				uploadResult = (HttpResultBaseUploadDomain) result;
				if (uploadResult != null) {
					if (uploadResult.api_status == 1) {
						toast("点赞成功");
						// A successful praise reloads the page so the header shows the new count
						// and status.
						reload();
					} else {
						toast(uploadResult.info);
					}
				} else {
					toast("服务器异常");
				}
				break;
			case 102:
				morePraiseResult = (HttpResultFriendPraisedDomain) result;
				if (morePraiseResult != null) {
					if (morePraiseResult.api_status == 1 && morePraiseResult.data != null) {
						if (praiseList != null && morePraiseResult.data.praise_list != null) {
							// New rows are appended and the stored actions replaced, so the next
							// load more follows the new page's up action. A null list on either
							// side leaves everything as it is.
							praiseList.addAll(morePraiseResult.data.praise_list);
							praiseResult.data.actions = morePraiseResult.data.actions;
							adapter.notifyDataSetChanged();
						}
					} else {
						toast(morePraiseResult.info);
						finishRefresh(false);
					}
				} else {
					toast("服务器异常");
					setLoadMoreError(true);
				}
				break;
			default:
				break;
			}
		} else if (requestId == 10 || requestId == 11) {
			toast("服务器异常");
		} else if (requestId == 100) {
			finish();
			showLoading(false);
			toast("服务器异常");
		} else if (requestId == 101) {
			toast("服务器异常");
		} else if (requestId == 102) {
			toast("服务器异常");
			setLoadMoreError(true);
		} else {
			UiHelper.showErrorToast(ct, status, result);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The shared flag is cleared before reloading, so one refresh request triggers one reload.
		if (AppState.needRefresh) {
			AppState.needRefresh = false;
			reload();
		}
	}
}
