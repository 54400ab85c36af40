// Stand-in for the maker's SDK class
// com.gogotown.app.sdk.view.pullrefresh.PullToRefreshSideslipListView: a PullToRefreshListView whose
// list is a SideslipListView (rows swipe to show an action). It extends PullToRefreshListView, so one
// layout can be used both as this and as a PullToRefreshListView.
package com.gogotown.app.sdk.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.gogotown.app.sdk.view.SideslipListView;

public class PullToRefreshSideslipListView extends PullToRefreshListView {

    public PullToRefreshSideslipListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSideslipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new SideslipListView(context);
    }

    @Override
    public SideslipListView getRefreshableView() {
        return (SideslipListView) super.getRefreshableView();
    }
}
