/*
 * Shows the user's messages in a side-swipe list whose rows reveal a delete area, and loads
 * further pages from the next-page link in the latest response. shouldInit needs an ActionDomain
 * whose href is the first page, and finishes the screen without one. reload resets the load state
 * and requests that page as code 100, and showMsgList then builds a fresh adapter. deleteSelected
 * sends the keys of selectedIds as a single pipe-joined ids field (code 3); on success those
 * messages are removed locally, the selection is cleared and the open row is closed.
 */
package com.telvanex.ui.acitivty.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.base.HttpResultBaseUploadDomain;
import com.telvanex.domain.http.service.profile.HttpResultMyMsgDomain;
import com.telvanex.domain.profile.MsgDomain;
import com.telvanex.ui.acitivty.base.BaseListSideslipFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.view.SideslipListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 消息main
 */
public class MyMsgActivity extends BaseListSideslipFragmentActivity {
	
	HttpResultMyMsgDomain msgResult,moreMsgResult;
	HttpResultBaseUploadDomain deleteResult;
	ActionDomain actionDomain;
	MsgAdapter msgAdapter;
	List<MsgDomain> msgList;
	
	/**
	 * Only the keys are used: they are the message ids sent for deletion, and they are matched
	 * against msg.id when the delete succeeds.
	 */
	Map<String/*msgId*/, String> selectedIds;
	
	@Override
	protected boolean shouldInit() {
		Intent intent=getIntent();
		actionDomain=(ActionDomain) intent.getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
		// The map is created before the action check, so it exists even when the screen finishes
		// early.
		selectedIds = new HashMap<String, String>();
		if (null==actionDomain) {
			finish();
			return false;
		}
		return true;
	}
	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_profile_my_msg);
	}
	
	@Override
	protected void init() {
		setTitleBar();
		reload();
	}
	
	private void setTitleBar(){
		UiHelper.setTitleWithBack(this, "消息", null);
	}
	
	@Override
	protected void reload() {
		showLoading(true);
		resetLoadState();
		// Code 100 is the first page, and its result replaces the list in showMsgList.
		HttpApi.get(HttpResultMyMsgDomain.class, actionDomain.href, this, 100);
	}
	

	@Override
	public void handleHttpResult(int requestSuccess, int requestCode, Object dataDomain) {
		stopRefreshAndUpdateTime();
		dismissProgress();
		if(requestSuccess==1){
			switch (requestCode) {
				case 3://删除
					deleteResult=(HttpResultBaseUploadDomain)dataDomain;
					// Removal goes through the iterator so entries can be dropped while the list
					// is being walked. Each message is matched by its id against the map keys.
					if(deleteResult.api_status==1){
						//刷新界面
						Iterator<MsgDomain> iterator = msgList.iterator();
						while (iterator.hasNext()) {
							MsgDomain msg = iterator.next();
							if(selectedIds.containsKey(msg.id)){
								iterator.remove();
							}
						}
						msgAdapter.notifyDataSetChanged();
						//清空列表,关闭
						selectedIds.clear();
						closeSideslip(sideslipListView);
					}else{
						toast(""+deleteResult.info);
					}
					break;
					case 100:
						showLoading(false);
						msgResult=(HttpResultMyMsgDomain) dataDomain;
						// With null data the loading view stays. Otherwise the loading view is
						// hidden and the list is rebuilt from msgResult.
						if(null!=msgResult.data){
							hideLoading();
							showMsgList();
						}
						break;
					case 102:
						moreMsgResult=(HttpResultMyMsgDomain) dataDomain;
						// A null data block counts as an error, and an empty page marks the end of
						// the list. A non-empty page is appended, and its actions replace
						// msgResult's so the next loadMoreData fetches the page after it.
						if(null!=moreMsgResult.data){
							if(null!=moreMsgResult.data.msg_list && moreMsgResult.data.msg_list.size()>0){
								msgList.addAll(moreMsgResult.data.msg_list);
								msgResult.data.msg_list=msgList;
								msgResult.data.actions=moreMsgResult.data.actions;
								msgAdapter.notifyDataSetChanged();
							}else{
								toast("没有更多..");
								finishRefresh(false);
							}
						}else{
							toast("服务器异常");
							setLoadMoreError(true);
						}
						break;
					default:
						break;
				}
		}else{
			// If no adapter exists, the first load never showed anything, so the loading view is
			// switched off before the error toast.
			if(msgAdapter==null){
				showLoading(false);
			}
			// Only a failed first load closes the screen. A failed page load also sets the
			// load-more error state.
			if(requestCode==100){
				finish();
				toast("服务器异常");
			}else if(requestCode==3){
				toast("服务器异常");
			}else if(requestCode==101){
				toast("服务器异常");
			}else if(requestCode==102){
				setLoadMoreError(true);
				toast("服务器异常");
			}else{
				setLoadMoreError(true);
				UiHelper.showErrorToast(ct, requestSuccess, dataDomain);
			}
		}
		
	}
	
	protected void showMsgList() {
		// The server list is taken only when it is present; otherwise the earlier msgList is kept.
		// A null list is replaced by an empty one so the adapter can count it.
		if(null!=msgResult.data && null!=msgResult.data.msg_list){
			msgList=msgResult.data.msg_list;
		}
		if(null==msgList){
			msgList=new ArrayList<MsgDomain>();
		}
		// A new adapter is set on every call, and the item click handler, swipe and the rl_delete
		// revealed view are bound again each time.
		msgAdapter=new MsgAdapter();
		sideslipListView.setAdapter(msgAdapter);
		
		sideslipListView.setOnItemClickListener(this);
		
		sideslipListView.setSideslipAble(true);
		sideslipListView.setHideViewId(R.id.rl_delete);
		
		showEmpty("暂无消息");

		disablePullRefresh();
	}
	
	class MsgAdapter extends BaseAdapter{
		final MyMsgActivity activity = MyMsgActivity.this;
		
		@Override
		public int getCount() {
			// The count is zero while msgList is null.
			return msgList!=null? msgList.size(): 0;
		}
		
		@Override
		public Object getItem(int position) {
			return msgList!=null?msgList.get(position):null;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MsgViewHolder holder;
			if(convertView!=null && convertView.getTag()!=null){
				holder=(MsgViewHolder) convertView.getTag();
			}else{
				holder=new MsgViewHolder();
				convertView = LayoutInflater.from(ct).inflate(R.layout.item_profile_my_msg, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}
			MsgDomain domain=msgList.get(position);
			holder.tvTitle.setText(""+domain.title);
			holder.tvDate.setText(domain.date);
			holder.tvMsgInfo.setText(domain.content);
			
			// The delete listener is rebuilt on each bind so a recycled row targets the message it
			// now shows.
			holder.rlDelete.setOnClickListener(new MsgDeleteClickListener(this, domain));
			return convertView;
		}
		
		class MsgViewHolder{
			@ViewInject(R.id.tv_title)	TextView tvTitle;
			@ViewInject(R.id.tv_date)	TextView tvDate;
			@ViewInject(R.id.tv_msg_info)	TextView tvMsgInfo;
			@ViewInject(R.id.rl_delete)			View rlDelete;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	/**
	 * The delete link is looked up by rel in the latest page's actions. With no selected id, only
	 * a toast is shown.
	 */
	protected void deleteSelected() {
		if(selectedIds.size()>0){
			ActionDomain deleteAction=ApiPaths.findActionByRel(msgResult.data.actions, ApiPaths.API_USER_MY_MSG_DELETE);
			Map<String, String> params=new HashMap<String, String>();
			showDialog();
			// Each id gets a trailing pipe and the last pipe is cut off, so ids a and b give
			// "a|b". The order follows the map's iteration order.
			String ids="";
			for(Map.Entry<String, String> entry : selectedIds.entrySet()){
				ids+=entry.getKey()+"|";
			}
			ids = ids.substring(0, ids.length()-1);
			params.put("ids", ids);
			HttpApi.postForm(HttpResultBaseUploadDomain.class, deleteAction.href, params, this, 3);
		}else{
			toast("请选择要删除的");
		}
	}

	@Override
	protected void loadMoreData() {
		// The next-page link is looked up by rel in the actions of the latest page, and its result
		// returns as code 102.
		HttpApi.get(HttpResultMyMsgDomain.class, ApiPaths.findActionByRel(msgResult.data.actions, ApiPaths.API_MOTION_UP).href, this, 102);
	}

	@Override
	protected void refreshData() {}//no pull refresh
	
	/**
	 * Closes any open swipe row and does nothing when the view is null.
	 */
	public void closeSideslip(SideslipListView view){
		if(null!=view){
			view.closeSideslip();
		}
	}
	
}
