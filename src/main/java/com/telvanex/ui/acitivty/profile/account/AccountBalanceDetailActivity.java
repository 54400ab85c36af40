/*
 * Lists the user's balance entries in pages fetched from the server. The first page's URL comes
 * from the ActionDomain passed in the intent; shouldInit reads it and closes the screen if it is
 * absent, and init reloads only when that check passes. Replies arrive in handleHttpResult: code
 * 100 replaces the list with the first page, and code 102 appends a further page whose URL is
 * taken from the actions of the latest response. BalanceDetailAdapter reads the shared list field
 * directly, so the rows change only when that list is replaced or extended and then refreshList or
 * notifyDataSetChanged runs.
 */
package com.telvanex.ui.acitivty.profile.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.business.http.HttpApi;
import com.telvanex.domain.http.service.profile.HttpResultProfileAccBalanceDetailDomain;
import com.telvanex.domain.profile.BalanceDetailDomain;
import com.telvanex.ui.acitivty.base.BaseListFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户余额明细
 */
public class AccountBalanceDetailActivity extends BaseListFragmentActivity {

	
	/**
	 * Holds the href of the first page; it is set by shouldInit and needed by reload.
	 */
	ActionDomain actionDomain;
	
	/**
	 * Latest first-page response; it stays null until one is parsed, and the code uses that to
	 * tell the initial load from a later refresh.
	 */
	HttpResultProfileAccBalanceDetailDomain balanceResult;
	HttpResultProfileAccBalanceDetailDomain moreResult;

	/**
	 * Shared with the adapter; a first-page reply may replace it outright and later pages grow it
	 * in place.
	 */
	List<BalanceDetailDomain> list;
	BalanceDetailAdapter adapter;


	private void showTitle() {
		UiHelper.setTitleWithBack(this, "收支明细", null);
	}

	
	@Override
	protected boolean shouldInit() {
		actionDomain = (ActionDomain) getIntent().getSerializableExtra(AppState.ACTION_DOMAIN_KEY);
		if(actionDomain==null)
		{
			finish();
			return false;
		}else{
			return true;
		}
	}

	protected void refreshList() {
		// A first-page reply with a null banlance_list leaves list null, so it is swapped for an
		// empty list before the adapter reads it.
		if (list == null) {
			list = new ArrayList<BalanceDetailDomain>();
		}
		// The adapter is created and attached only once; later calls just notify it, since it
		// reads the list field itself.
		if (adapter == null) {
			adapter = new BalanceDetailAdapter();
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

        showEmpty("暂无明细");
		listView.setDivider(null);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void reload() {
		resetLoadState();
		// Only the very first load shows the blocking loading view; later reloads rely on the
		// list's own refresh indicator.
		if (balanceResult == null) {
			showLoading(true);
		}
		HttpApi.get(HttpResultProfileAccBalanceDetailDomain.class, actionDomain.href, this, 100);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_profile_account_blance_detail);


	}

	@Override
	protected void init() {



		showTitle();


		if (shouldInit()) {
			reload();
		}
	}

	@Override
	public void handleHttpResult(int what, final int requestCode, Object resultObj) {
		stopRefreshAndUpdateTime();
		if (what == 1) {
			switch (requestCode) {
				// 首次加载
				case 100:
					if(balanceResult==null){
						showLoading(false);
					}
					balanceResult = (HttpResultProfileAccBalanceDetailDomain) resultObj;
					// A failed status or a missing data block keeps the current list and only
					// toasts the server message.
					if (balanceResult.api_status == 1 && balanceResult.data!=null) {
						hideLoading();
						list = balanceResult.data.banlance_list;
						refreshList();
					} else {
						toast("" + balanceResult.info);
					}
					break;
				// 加载更多
				case 102:
					moreResult = (HttpResultProfileAccBalanceDetailDomain)resultObj;
					if (moreResult.api_status==1) {
						// An absent or empty page ends paging through finishRefresh(false) instead
						// of adding rows.
						if (moreResult.data != null && moreResult.data.banlance_list != null
								&& moreResult.data.banlance_list.size() > 0) {
							list.addAll(moreResult.data.banlance_list);
							// Writing the grown list and the new actions back into balanceResult
							// makes the next loadMoreData use the link from the newest page. For
							// example, after page 2 is appended, the next request follows page 2's
							// link.
							balanceResult.data.banlance_list = list;
							balanceResult.data.actions = moreResult.data.actions;
							adapter.notifyDataSetChanged();
						} else {
							finishRefresh(false);
						}
					} else {
						toast("" + moreResult.info);
						setLoadMoreError(true);
					}
					break;

			}
		} else {
            // On failure, a first load hides the loading view only if nothing was ever shown, and
            // a failed page marks load-more as errored.
            if (100 == requestCode) {

                toast("服务器异常");
                if(balanceResult==null){
                    showLoading(false);
                }

            } else if (102 == requestCode) {

                toast("服务器异常");
                setLoadMoreError(true);
            } else {
					UiHelper.showErrorToast(this.ct, what, resultObj);
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	protected void loadMoreData() {
		if (balanceResult != null && balanceResult.data != null) {
			// The next-page link is looked up by rel among the actions of the latest response; if
			// it is missing, nothing is requested and the user is told no server interface was
			// found.
			ActionDomain actionDomain = ApiPaths.findActionByRel(balanceResult.data.actions, ApiPaths.API_MOTION_UP);
			if (actionDomain == null) {
				toast("未找到服务器接口");
			} else {
				HttpApi.get(HttpResultProfileAccBalanceDetailDomain.class, actionDomain.href, this, 102);
			}
		} else {
			toast("未找到服务器接口");
		}
	}

	@Override
	protected void refreshData() {
		reload();
	}

	class BalanceDetailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list != null ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup viewGroup) {

			final ViewHolder holder;
			// Views without a ViewHolder tag are inflated fresh, while recycled views reuse the
			// holder already injected into them.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_balance_detail, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			BalanceDetailDomain domain = list.get(position);


			holder.dateText.setText(domain.date);
			holder.moneyText.setText(domain.money);
			holder.titleText.setText(domain.title);

			// Only the first row shows its divider line; every other row hides it.
			if(position == 0) {
				holder.dividerLine.setVisibility(View.VISIBLE);
			} else {
				holder.dividerLine.setVisibility(View.GONE);
			}

			return convertView;
		}


        class ViewHolder {

            @ViewInject(R.id.tv_date)
            TextView dateText;
            @ViewInject(R.id.iv_type)
            TextView titleText;
            @ViewInject(R.id.tv_balance)
            TextView moneyText;
            @ViewInject(R.id.iv_line)
            TextView dividerLine;



        }

	}
}
