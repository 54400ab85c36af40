/*
 * Scroll-view variant of BaseListFragment. createView inflates the scroll layout. initViews fills
 * this class's own progress fields, starts the loading animation at once, finds the
 * PullToRefreshScrollView and registers this fragment as its refresh listener. A pull down calls
 * refreshData and a pull up calls loadMoreData. refreshComplete stops only the pull-down
 * indicator.
 */
package com.telvanex.ui.acitivty.base.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telvanex.R;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshBase;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshScrollView;

public abstract class BaseScrollFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener {

	@ViewInject(R.id.progressBar_View)
	public View progressBarView;

	/**
	 * These fields, like progressBarView above, hide the BaseFragment fields of the same name.
	 * BaseFragment.showLoadState still reads its own copies.
	 */
	@ViewInject(R.id.iv_progress)
	public ImageView progressImage;

	@ViewInject(R.id.tv_message)
	public TextView messageText;

	public PullToRefreshScrollView pullScrollView;
	protected ScrollView scrollView;

	protected String TAG = BaseScrollFragment.class.getName();

	protected abstract void refreshData();

	protected abstract void loadMoreData();

	/**
	 * Unlike BaseListFragment.onRefresh, the load state is not reset before refreshData.
	 */
	@Override
	public void onRefresh() {
		refreshData();
	}

	@Override
	public void onLoadMore() {
		loadMoreData();
	}

	protected void refreshComplete() {
		// Only the refresh indicator is completed; load-more completion is not touched here.
		if (pullScrollView != null) {
			pullScrollView.onRefreshComplete();
		}
	}

	protected void disableLoadMore() {
		if (pullScrollView != null) {
			// Turns off both manual pull-up and automatic loading at the bottom.
			pullScrollView.setPullLoadEnabled(false);
			pullScrollView.setAutoLoadOnBottomEnabled(false);
		}
	}

	@Override
	protected void initViews() {

		this.progressBarView = rootView.findViewById(R.id.progressBar_View);

		this.progressImage = (ImageView) rootView.findViewById(R.id.iv_progress);
		((AnimationDrawable) this.progressImage.getDrawable()).start();
		this.messageText = (TextView) rootView.findViewById(R.id.tv_message);
		pullScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.scrollview);
		pullScrollView.setAwaysPullUpDownEnable(true);
		scrollView = pullScrollView.getRefreshableView();
		pullScrollView.setOnRefreshListener(this);

	}

	@Override
	protected View createView(LayoutInflater inflater) {

		rootView = inflater.inflate(R.layout.activity_base_scroll_fragment, null);
		return rootView;
	}

}
