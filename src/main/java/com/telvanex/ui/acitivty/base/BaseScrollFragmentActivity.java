/*
 * Base for screens whose content sits in a pull-to-refresh scroll view. After the base onCreate
 * has run initData, injection and init, it binds R.id.scrollview, enables pulling in both
 * directions and registers itself as refresh listener, leaving the refresh callbacks to
 * subclasses.
 */
package com.telvanex.ui.acitivty.base;

import android.os.Bundle;
import android.widget.ScrollView;

import com.telvanex.R;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshBase;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshScrollView;

/**
 * 拉动刷新 ScrollView
 * 
 * 默认 为 Activity
 */
public abstract class BaseScrollFragmentActivity<T> extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener {

	public PullToRefreshScrollView pullRefreshScrollView;

	protected ScrollView scrollView;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		initScrollView();
	}

	/**
	 * 初始化 scroll View
	 */
	private void initScrollView() {
		// Throws when the layout lacks R.id.scrollview, so every subclass layout must contain it.
		pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
		if (pullRefreshScrollView == null) {
			throw new NullPointerException("mPullRefreshScrollView can not empty");
		}
		pullRefreshScrollView.setAwaysPullUpDownEnable(true);
		scrollView = pullRefreshScrollView.getRefreshableView();
		pullRefreshScrollView.setOnRefreshListener(this);
	}

}
