/*
 * Adds a pull-to-refresh list to BaseFragment. createView inflates the fixed list layout.
 * initViews finds the empty-state views and the PullToRefreshListView, turns on load-at-bottom,
 * and registers this fragment as the refresh listener. Pulling down reaches refreshData through
 * onRefresh, and reaching the end reaches loadMoreData through onLoadMore. When data arrives,
 * subclasses call finishLoad or completeRefresh to stop both indicators and stamp the update time.
 * The empty-state helpers register emptyLayout as the list's empty view the first time they run.
 */
package com.telvanex.ui.acitivty.base.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvanex.R;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshBase;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener {

	public View emptyLayout;
	public TextView emptyText;
	public ImageView emptyIcon;
	public Button goButton;
	public PullToRefreshListView pullRefreshListView;
	protected ListView listView;

	protected String TAG = BaseListFragment.class.getName();

	ViewGroup.MarginLayoutParams listLayoutParams;

	public int selectorDrawableId = R.drawable.listview_selector_select;

	protected abstract void refreshData();

	protected abstract void loadMoreData();

	/**
	 * Clears the load-more error and marks more data available before every refreshData call.
	 * The subclasses reload the first page in refreshData (pull down) and follow motion.up in
	 * loadMoreData (load more at the end).
	 */
	@Override
	public void onRefresh() {
		resetLoadState();
		refreshData();
	}

	@Override
	public void onLoadMore() {
		loadMoreData();
	}

	public void showEmptyMessage(String errorMsg) {

		// The text is only replaced when the new message is non-empty and differs from the current
		// one, so a null message keeps the previous text.
		if (!TextUtils.isEmpty(errorMsg) && !emptyText.getText().toString().equals(errorMsg)) {
			emptyText.setText(errorMsg);
		}

		if (emptyText.getVisibility() != View.VISIBLE) {
			emptyText.setVisibility(View.VISIBLE);
		}

		//如果没有EmptyView，注册EmptyView
		if (listView.getEmptyView() == null) {
			listView.setEmptyView(emptyLayout);
		}

	}

	/**
	 * An idRes of 0 keeps the current icon. A null listener hides the action button, and a
	 * non-null one shows the button and wires it.
	 */
	public void showEmptyWithAction(String errorMsg, int idRes, View.OnClickListener jumpListener) {
		if (!TextUtils.isEmpty(errorMsg)) {
			emptyText.setText(errorMsg);
		}
		if (emptyText.getVisibility() != View.VISIBLE) {
			emptyText.setVisibility(View.VISIBLE);
		}
		emptyIcon.setVisibility(View.VISIBLE);
		if (idRes != 0) {
			emptyIcon.setImageResource(idRes);
		}

		if (jumpListener != null) {
			goButton.setVisibility(View.VISIBLE);
			goButton.setOnClickListener(jumpListener);
		} else {
			goButton.setVisibility(View.GONE);
		}

		//如果没有EmptyView，注册EmptyView
		if (listView.getEmptyView() == null) {
			listView.setEmptyView(emptyLayout);
		}
	}

	public void hideEmptyView() {
		// Because emptyLayout is registered as the list's empty view, AdapterView sets its
		// visibility again whenever the adapter's data changes.
		if (emptyLayout != null) {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	public void resetLoadState() {
		// Clearing the error first and then allowing more data lets the footer accept a new
		// load-more after a refresh.
		setLoadMoreError(false);
		setHasMoreData(true);
	}

	public void setLoadMoreError(boolean loadMoreError) {
		if (pullRefreshListView != null) {
			pullRefreshListView.setLoadMoreError(loadMoreError);
		}
	}

	public void setHasMoreData(boolean hasMoreData) {
		if (pullRefreshListView != null) {
			pullRefreshListView.setHasMoreData(hasMoreData);
		}
	}

	protected void onLoadFinished(boolean success) {
		// The success flag is passed on as hasMoreData, so onLoadFinished(false) also marks the
		// list as having no more pages.
		finishLoad(success);
	}

	protected void finishLoad(boolean hasMoreData) {
		// The indicators are stopped before hasMoreData is set. Unlike the other helpers there is
		// no null check here, so initViews must have run.
		completeRefresh();
		pullRefreshListView.setHasMoreData(hasMoreData);
	}

	protected void completeRefresh() {
		if (pullRefreshListView != null) {
			// Both the pull-down and load-more indicators are completed, whichever one started the
			// load.
			pullRefreshListView.onRefreshComplete();
			pullRefreshListView.onLoadMoreComplete();
			// The label uses getTime's month-day and 24-hour time format.
			pullRefreshListView.setLastUpdatedLabel(getTime());
		}
	}

	protected void disableLoadMore() {
		if (pullRefreshListView != null) {
			// Turns off both manual pull-up and automatic loading at the bottom, so loadMoreData
			// is no longer triggered.
			pullRefreshListView.setPullLoadEnabled(false);
			pullRefreshListView.setAutoLoadOnBottomEnabled(false);
		}
	}

	protected void disablePullRefresh() {
		if (pullRefreshListView != null) {
			pullRefreshListView.setPullRefreshEnabled(false);
		}
	}

	protected String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	@Override
	protected void initViews() {
		emptyLayout = rootView.findViewById(R.id.ll_empty);
		emptyText = (TextView) rootView.findViewById(R.id.empty);
		emptyIcon = (ImageView) rootView.findViewById(R.id.empty_iv);
		goButton = (Button) rootView.findViewById(R.id.bt_go);

		pullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		// Load-at-bottom is on by default; subclasses turn it off with disableLoadMore.
		pullRefreshListView.setAutoLoadOnBottomEnabled(true);
		listView = pullRefreshListView.getRefreshableView();
		pullRefreshListView.setOnRefreshListener(this);

		// No fading edge, a transparent cache colour hint and no divider, so list items draw their
		// own separators and background.
		listView.setFadingEdgeLength(0);
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		listView.setDivider(null);

		listLayoutParams = (ViewGroup.MarginLayoutParams) pullRefreshListView.getLayoutParams();

	}

	@Override
	protected View createView(LayoutInflater inflater) {
		System.out.println("-BaseListFragment-initView-");
		// Inflated without a parent, and also stored in rootView, which onCreateView assigns again
		// with the returned value.
		rootView = inflater.inflate(R.layout.activity_base_list_fragment, null);
		return rootView;
	}
}
