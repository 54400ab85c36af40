/*
 * Same pull-to-refresh base as the plain list variant, but built around a sideslip list view with
 * only an empty text view. After the base onCreate, it binds R.id.empty and R.id.listView, styles
 * the list and registers itself for item clicks and refresh events. Pulling down clears the error,
 * marks more data as available and calls refreshData; loading more calls loadMoreData.
 * finishRefresh, setHasMoreData and setLoadMoreError pass results on to the widget.
 */
package com.telvanex.ui.acitivty.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telvanex.R;
import com.gogotown.app.sdk.view.SideslipListView;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshBase;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshSideslipListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拉动刷新 ListView
 * 
 * 默认 为 Activity
 */
public abstract class BaseListSideslipFragmentActivity<T> extends BaseFragmentActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

	/**
	 * Read in initListView, after initData and init have run, so a subclass can still change it
	 * from either of those.
	 */
	public int selectorRes = R.drawable.listview_selector_select;

	protected PullToRefreshSideslipListView pullRefreshSideslipListView;

	protected SideslipListView sideslipListView;
	protected TextView emptyText;
	/**
	 * The cast requires margin-capable layout params from the widget's parent, or initListView
	 * throws a ClassCastException.
	 */
	ViewGroup.MarginLayoutParams refreshLayoutParams;

	@Override
	public void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		// Runs after initData and init, so the list fields are still null inside those methods.
		initListView(R.id.empty, R.id.listView);
	}

	/**
	 * 显示没有数据时的文案
	 */
	public void showEmpty(String emptyClue) {
		// Only a non-empty clue that differs from the current text replaces it.
		if (emptyText != null && !TextUtils.isEmpty(emptyClue) && !emptyText.getText().toString().equals(emptyClue)) {
			emptyText.setText(emptyClue);
		}
		if (emptyText != null && emptyText.getVisibility() != View.VISIBLE) {
			emptyText.setVisibility(View.VISIBLE);
		}
		// The empty view is attached once, the first time showEmpty runs.
		if (sideslipListView != null && sideslipListView.getEmptyView() == null) {
			sideslipListView.setEmptyView(emptyText);
		}
	}

	/**
	 * 初始化 listView ，设置没有数据时显示的文本id (R.id.empty) ，以及listview 的id
	 */
	private void initListView(int emptyId, int listViewId) {
		// Either id may be 0 to skip its lookup. A missing list throws below, while a missing
		// empty text only makes showEmpty skip its text and visibility updates.
		if (emptyId != 0) {
			emptyText = (TextView) findViewById(emptyId);
		}
		if (listViewId != 0) {
			pullRefreshSideslipListView = (PullToRefreshSideslipListView) findViewById(listViewId);
		}
		if (pullRefreshSideslipListView == null) {
			throw new NullPointerException("mPullRefreshListView can not empty");
		}
		pullRefreshSideslipListView.setAutoLoadOnBottomEnabled(true);// 在最底部的时候 自动加载更多
		sideslipListView = pullRefreshSideslipListView.getRefreshableView();
		pullRefreshSideslipListView.setOnRefreshListener(this);
		sideslipListView.setOnItemClickListener(this);
		// No fading edge, transparent cache hint, a line divider 2 px high, and selectorRes as the
		// item selector.
		sideslipListView.setFadingEdgeLength(0);
		sideslipListView.setCacheColorHint(0);
		sideslipListView.setDivider(getResources().getDrawable(R.drawable.ic_tag_horizontal_line));
		sideslipListView.setSelector(getResources().getDrawable(selectorRes));
		sideslipListView.setDividerHeight(2);
		refreshLayoutParams = (ViewGroup.MarginLayoutParams) pullRefreshSideslipListView.getLayoutParams();
	}

	/**
	 * 获得刷新的时候的时间
	 */
	protected String getTime() {
		// Current month, day, hour and minute, used as the last-updated label.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/**
	 * 重置列表加载状态
	 */
	public void resetLoadState() {
		// Clears any load-more error and expects more data again.
		setLoadMoreError(false);
		setHasMoreData(true);
	}

	/**
	 * 设置加载更多时有错误， 可以重试
	 */
	public void setLoadMoreError(boolean isError) {
		if (pullRefreshSideslipListView != null) {
			pullRefreshSideslipListView.setLoadMoreError(isError);
		}
	}

	/**
	 * 设置是否还有更多数据 ， 已经加载完毕数据
	 */
	public void setHasMoreData(boolean hasMoreData) {
		if (pullRefreshSideslipListView != null) {
			pullRefreshSideslipListView.setHasMoreData(hasMoreData);
		}
	}

	/***
	 * 结束刷新加载
	 * 
	 * @param hasMore
	 *            是否还有更多
	 */
	protected void finishRefresh(boolean hasMore) {
		// Completes both animations first, then records whether more pages remain.
		stopRefreshAndUpdateTime();
		if (pullRefreshSideslipListView != null) {
			pullRefreshSideslipListView.setHasMoreData(hasMore);
		}
	}

	/** 停止刷新 & 刷新最后时间 */
	protected void stopRefreshAndUpdateTime() {
		// Ends the pull-down and load-more states together, whichever one was active.
		if (pullRefreshSideslipListView != null) {
			pullRefreshSideslipListView.onRefreshComplete();
			pullRefreshSideslipListView.onLoadMoreComplete();
			pullRefreshSideslipListView.setLastUpdatedLabel(getTime());
		}
	}

	/**
	 * 取消 下拉刷新 功能
	 * 
	 */
	protected void disablePullRefresh() {
		// Disables only pulling down; bottom loading stays enabled.
		if (pullRefreshSideslipListView != null) {
			pullRefreshSideslipListView.setPullRefreshEnabled(false);
		}
	}

	@Override
	public void onRefresh() {
		// Assumes the list exists, which initListView guarantees by throwing otherwise.
		setLoadMoreError(false);
		pullRefreshSideslipListView.setHasMoreData(true);
		refreshData(); // 刷新数据
	}

	@Override
	public void onLoadMore() {
		loadMoreData(); // 加载更多数据
	}

	/** 刷新数据 */
	protected abstract void refreshData();

	/** 加载更多数据 */
	protected abstract void loadMoreData();

}
