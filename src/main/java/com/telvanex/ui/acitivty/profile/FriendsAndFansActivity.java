/*
 * Shows a list of followed users or fans fetched from the href of the ActionDomain passed in the
 * intent, and each row carries a follow toggle. shouldInit reads that action and an optional
 * title, and closes the screen when the action is missing. init sets the title and calls reload,
 * which sends request code 100. handleHttpResult routes by request code: 100 replaces fansList and
 * builds or refreshes the adapter, and 102 appends a further page and carries over its actions. A
 * follow response flips selectedFriend's collect_status and raises the AppState flags that
 * onResume checks.
 */
package com.telvanex.ui.acitivty.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.http.service.top.HttpResultNewsListDomain;
import com.telvanex.domain.http.service.top.HttpResultTopListDomain;
import com.telvanex.domain.profile.FriendDomain;
import com.telvanex.ui.acitivty.base.BaseListFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注和粉丝main
 */
public class FriendsAndFansActivity extends BaseListFragmentActivity {

	/**
	 * topListResult holds the first page, and its data.actions are replaced after each non-empty
	 * later page so loadMoreData follows the newest next-page link. onResume treats a non-null
	 * value as the sign that a first load has finished.
	 */
	HttpResultTopListDomain topListResult,moreTopListResult;
	HttpResultBaseUploadDomain followResult;
	/**
	 * This list backs FansAdapter. It is the list from the first response, and later pages are
	 * appended to it in place.
	 */
	List<FriendDomain> fansList=null;
	FansAdapter fansAdapter;
	ActionDomain actionDomain;
	String title=null;
	/**
	 * This is reassigned on every getView call, so it holds the follow button of the row bound
	 * most recently.
	 */
	Button followButton;
	/**
	 * This is the friend whose collect_status a successful follow response toggles; while it is
	 * null a follow response changes nothing in the list.
	 */
	FriendDomain selectedFriend;
	
	
	@Override
	protected boolean shouldInit() {
		// The action's href is the list endpoint. Without it there is nothing to load, so the
		// screen finishes and false is returned.
		Intent intent = getIntent();
		actionDomain = (ActionDomain) intent.getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
		title= intent.getStringExtra("extra_title");
		if (null==actionDomain) {
			finish();
			return false;
		}
		return true;
	}
	
	/**
	 * This reloads only after a first load has finished and only when AppState.refreshMyFollow
	 * is set. The flag is cleared before the request, so one change causes one reload.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(null!=topListResult && AppState.refreshMyFollow){
			AppState.refreshMyFollow=false;
			reload();
		}
	}
	
	private void setTitleBar(){
		// A missing or empty title falls back to the fans label. The same value later builds the
		// empty-list message.
		if(TextUtils.isEmpty(title)){
			title="饭丝";
		}
		UiHelper.setTitleWithBack(this, title, null);
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_base_list_fragment_title);
	}
	
	@Override
	protected void init() {
		setTitleBar();
		reload();
	}

	@Override
	protected void reload() {
		showLoading(true);
		// Request code 100 marks the first-page load, which handleHttpResult answers by replacing
		// the list.
		HttpApi.get(HttpResultTopListDomain.class, actionDomain.href, this, 100);
	}
	
	/**
	 * A null list from the server becomes an empty list so getCount stays valid. The adapter is
	 * created once and only notified on later calls, and pull refresh and load-more are switched
	 * off on every call.
	 */
	protected void showFansList() {// 饭丝列表
		if (null == fansList) {
			fansList = new ArrayList<FriendDomain>();
		}
		// With the title 关注, the empty message reads 暂无关注.
		String toastMsg="暂无"+title;
		showEmpty(toastMsg);
		if (null == fansAdapter) {
			fansAdapter = new FansAdapter();
			listView.setAdapter(fansAdapter);
		} else {
			fansAdapter.notifyDataSetChanged();
		}

		listView.setDivider(null);
		disablePullRefresh();
		disableLoadMore();
	}
	
	/**
	 * Binds each FriendDomain in fansList to an item_top_friend row, and reuses a row when its tag
	 * already holds a view holder.
	 */
	class FansAdapter extends BaseAdapter {
		final FriendsAndFansActivity activity = FriendsAndFansActivity.this;
		@Override
		public int getCount() {
			return fansList.size();
		}

		@Override
		public Object getItem(int position) {
			return fansList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final FansViewHolder viewHolder;
			if (null != convertView && convertView.getTag() != null) {
				viewHolder = (FansViewHolder) convertView.getTag();
			} else {
				viewHolder = new FansViewHolder();
				convertView = inflater.inflate(R.layout.item_top_friend, null);
				ViewUtils.inject(viewHolder, convertView);
				convertView.setTag(viewHolder);
			}
			FriendDomain domain = fansList.get(position);
			followButton = viewHolder.btnFollow;
			if(null!=domain.head_img){
				headImageLoader.display(viewHolder.ivHead, domain.head_img.src);
			}
			viewHolder.tvName.setText(domain.name);
			viewHolder.tvInfo.setText(domain.desc);
			viewHolder.tvType.setText(domain.type);

			// A collect_status of "1" means followed and shows the grey button. Any other value,
			// including null, shows the follow prompt.
			if ("1".equals(domain.collect_status)) {
				viewHolder.btnFollow.setText("已关注");
				viewHolder.btnFollow.setBackgroundResource(R.drawable.iv_regist_tag_gray_xml);
			} else { // 未关注
				viewHolder.btnFollow.setText("+关注");
				viewHolder.btnFollow.setBackgroundResource(R.drawable.btn_bg_attention_xml);
			}

			viewHolder.llType.setVisibility(View.GONE);

			// 点击事件
			followButton.setOnClickListener(new FriendFollowClickListener(this, domain));

			// Listeners are rebuilt on each bind so a recycled row acts on the friend it now
			// shows.
			convertView.setOnClickListener(new FriendRowClickListener(this, domain));
			return convertView;
		}

		class FansViewHolder {
			@ViewInject(R.id.iv_round_head)
			ImageView ivHead;
			@ViewInject(R.id.tv_name)
			TextView tvName;
			@ViewInject(R.id.tv_info)
			TextView tvInfo;
			@ViewInject(R.id.ll_type)
			LinearLayout llType;
			@ViewInject(R.id.tv_type)
			TextView tvType;
			@ViewInject(R.id.btn_follow)
			Button btnFollow;
		}

	}

	@Override
	protected void loadMoreData() {
		// The next-page link is looked up by rel in the actions of the latest page. When the link
		// is missing, only a toast is shown and no request is sent.
		ActionDomain dataAction = ApiPaths.findActionByRel(topListResult.data.actions, ApiPaths.API_MOTION_UP);
		if (null == dataAction) {
			toast("未找到服务器接口");
		} else {
			HttpApi.get(HttpResultNewsListDomain.class, dataAction.href, this, 102);
		}
	}

	@Override
	protected void refreshData() {}//no pull refresh

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
	
	@Override
	public void handleHttpResult(int requestSuccess, int requestCode, Object dataDomain) {
		// Refresh and progress indicators stop for every response, whether it succeeded or failed,
		// before the request code is checked.
		stopRefreshAndUpdateTime();
		dismissProgress();
		if (requestSuccess == 1) {
			switch (requestCode) {
				case 11:// 关注
					break;
				case 100:// 饭丝
					showLoading(false);
					topListResult = (HttpResultTopListDomain)dataDomain;
					// A null result or an api_status other than 1 only shows a toast. A null data
					// block leaves the loading view in place.
					if (null != topListResult) {
						if (topListResult.api_status == 1) {
							if (topListResult.data != null) {
								hideLoading();
								// The server list replaces fansList outright, so a reload from
								// onResume discards any appended pages.
								fansList = topListResult.data.fans_list;
								showFansList();
							}
						} else {
							toast(topListResult.info);
						}
					} else {
						toast("服务器异常");
					}
					// Returning here keeps the first-page response out of the follow-result step
					// below.
					return;
				case 102:
					moreTopListResult = (HttpResultTopListDomain) dataDomain;
					if (moreTopListResult.api_status == 1) {
						// A missing or empty page marks the end of the list through
						// finishRefresh(false). An api_status other than 1 shows the load-more
						// error state instead.
						if (null != moreTopListResult.data&&null!=moreTopListResult.data.fans_list&&moreTopListResult.data.fans_list.size()>0) {
							fansList.addAll(moreTopListResult.data.fans_list);
							// Writing the merged list and the new actions back into topListResult
							// makes the next loadMoreData call fetch the page that follows.
							topListResult.data.fans_list=fansList;
							topListResult.data.actions=moreTopListResult.data.actions;
							fansAdapter.notifyDataSetChanged();
						} else {
							// 数据到底
							finishRefresh(false);
						}
					} else {
						setLoadMoreError(true);
					}
					break;
				default:
					return;
			}
			// 11 与 102 的结果都在此按关注结果处理
			followResult = (HttpResultBaseUploadDomain)dataDomain;
			if (followResult.api_status == 1) {
				if (selectedFriend != null) {
					// A status of "0" becomes "1" with a follow toast, and any other value becomes
					// "0" with a cancel toast. Setting refreshMyFollow makes onResume reload this
					// list the next time the screen resumes.
					if ("0".equals(selectedFriend.collect_status)) {
						selectedFriend.collect_status = "1";
						toast("关注成功");
					} else {
						selectedFriend.collect_status = "0";
						toast("取消成功");
					}
					AppState.needRefresh = true;
					AppState.refreshMyFollow=true;
					fansAdapter.notifyDataSetChanged();
				}
			} else {
				toast("" + followResult.info);
			}
		}else {
			// If no adapter exists yet, the list was never shown, so the loading view is turned
			// off before the error is reported.
			if(null==fansAdapter){
				showLoading(false);
			}
			if (requestCode == 11) {
				toast("服务器异常");
			}else if(requestCode == 100){
				toast("服务器异常");
				finish();
			} else if (requestCode == 102) {
				setLoadMoreError(true);
			}else {
				UiHelper.showErrorToast(ct, requestSuccess, dataDomain);
			}
		}
	}

}
