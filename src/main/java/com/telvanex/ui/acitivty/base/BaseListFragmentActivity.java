/*
 * Extends the base activity with a pull-to-refresh list. After the base onCreate has finished, it
 * looks up the list, empty-state views and go button by fixed ids, and registers itself as both
 * item-click and refresh listener. Pulling down clears the error flag, marks more data as
 * available and calls refreshData; loading more calls loadMoreData. Subclasses report the outcome
 * through finishRefresh or the setters, which complete the widget's animations and stamp the
 * last-updated label. A layout without R.id.listView makes onCreate throw.
 */
package com.telvanex.ui.acitivty.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

/**
 * 拉动刷新 ListView
 * 
 * 默认 为 Activity
 */
public abstract class BaseListFragmentActivity<T> extends BaseFragmentActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

	/**
	 * Read in initListView, which runs after initData and init, so a subclass can still change it
	 * from either of those.
	 */
	public int selectorRes = R.drawable.listview_selector_select;

	protected PullToRefreshListView pullRefreshListView;

	protected ListView listView;

	public View emptyLayout;
	public TextView emptyText;
	public ImageView emptyIcon;
	public Button goButton;
	/**
	 * The cast requires the widget's parent to supply margin-capable layout params; otherwise
	 * initListView throws a ClassCastException.
	 */
	ViewGroup.MarginLayoutParams refreshLayoutParams;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Runs after init(), so listView and pullRefreshListView are still null inside a
		// subclass's initData and init.
		initListView(R.id.listView);
	}

	/**
	 * 显示没有数据时的文案
	 */
	public void showEmpty(String emptyClue) {
		// The text is replaced only when the new clue is non-empty and differs from the current
		// one; an empty clue keeps the previous text.
		if (emptyText != null && !TextUtils.isEmpty(emptyClue) && !emptyText.getText().toString().equals(emptyClue)) {
			emptyText.setText(emptyClue);
		}
		if (emptyText != null && emptyText.getVisibility() != View.VISIBLE) {
			emptyText.setVisibility(View.VISIBLE);
		}
		// Registers the empty view once; from then on the list shows emptyText whenever its
		// adapter is empty.
		if (listView != null && listView.getEmptyView() == null) {
			listView.setEmptyView(emptyText);
		}
	}

	/**
	 * 初始化 listView ，设置没有数据时显示的文本id (R.id.empty) ，以及listview 的id
	 */
	private void initListView(int listViewId) {
		emptyLayout = findViewById(R.id.ll_empty);
		emptyText = (TextView) findViewById(R.id.empty);
		emptyIcon = (ImageView) findViewById(R.id.empty_iv);
		goButton = (Button) findViewById(R.id.bt_go);
		// A zero id skips the lookup, and the null check below then throws.
		if (listViewId != 0) {
			pullRefreshListView = (PullToRefreshListView) findViewById(listViewId);
		}
		if (pullRefreshListView == null) {
			throw new NullPointerException("mPullRefreshListView can not empty");
		}
		pullRefreshListView.setAutoLoadOnBottomEnabled(true);// 在最底部的时候 自动加载更多
		listView = pullRefreshListView.getRefreshableView();
		pullRefreshListView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		// No fading edge, transparent cache hint, a line drawable as a 2 px divider, and
		// selectorRes as the item selector.
		listView.setFadingEdgeLength(0);
		listView.setCacheColorHint(0);
		listView.setDivider(getResources().getDrawable(R.drawable.ic_tag_horizontal_line));
		listView.setSelector(getResources().getDrawable(selectorRes));
		listView.setDividerHeight(2);
		refreshLayoutParams = (ViewGroup.MarginLayoutParams) pullRefreshListView.getLayoutParams();
	}

	/**
	 * 获得刷新的时候的时间
	 */
	protected String getTime() {
		// Formats the current time as month, day, hour and minute for the last-updated label.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/**
	 * 重置列表加载状态
	 */
	public void resetLoadState() {
		// Returns the footer to its normal state: no error, and more data expected.
		setLoadMoreError(false);
		setHasMoreData(true);
	}

	/**
	 * 设置加载更多时有错误， 可以重试
	 */
	public void setLoadMoreError(boolean isError) {
		if (pullRefreshListView != null) {
			pullRefreshListView.setLoadMoreError(isError);
		}
	}

	/**
	 * 设置是否还有更多数据 ， 已经加载完毕数据
	 */
	public void setHasMoreData(boolean hasMoreData) {
		if (pullRefreshListView != null) {
			pullRefreshListView.setHasMoreData(hasMoreData);
		}
	}

	/***
	 * 结束刷新加载
	 * 
	 * @param hasMore
	 *            是否还有更多
	 */
	protected void finishRefresh(boolean hasMore) {
		// Completes both the pull-down and the load-more animations before applying hasMore, so
		// the footer ends in its final state.
		stopRefreshAndUpdateTime();
		if (pullRefreshListView != null) {
			pullRefreshListView.setHasMoreData(hasMore);
		}
	}

	/** 停止刷新 & 刷新最后时间 */
	protected void stopRefreshAndUpdateTime() {
		if (pullRefreshListView != null) {
			pullRefreshListView.onRefreshComplete();
			pullRefreshListView.onLoadMoreComplete();
			pullRefreshListView.setLastUpdatedLabel(getTime());
		}
	}

	/**
	 * 无加载更多
	 * 
	 */
	protected void disableLoadMore() {
		// Turns off manual pull-up and also the automatic bottom loading that initListView
		// enabled.
		if (pullRefreshListView != null) {
			pullRefreshListView.setPullLoadEnabled(false);
			pullRefreshListView.setAutoLoadOnBottomEnabled(false);
		}
	}

	/**
	 * 取消 下拉刷新 功能
	 * 
	 */
	protected void disablePullRefresh() {
		if (pullRefreshListView != null) {
			pullRefreshListView.setPullRefreshEnabled(false);
		}
	}

	@Override
	public void onRefresh() {
		// Unlike the null-checked setters, this assumes the list exists; initListView guarantees
		// that by throwing otherwise.
		setLoadMoreError(false);
		pullRefreshListView.setHasMoreData(true);
		refreshData(); // 刷新数据
	}

	@Override
	public void onLoadMore() {
		// Paging is left to the subclass, which must report back through finishRefresh or
		// setLoadMoreError.
		loadMoreData(); // 加载更多数据
	}

	/** 刷新数据 */
	protected abstract void refreshData();

	/** 加载更多数据 */
	protected abstract void loadMoreData();

}
