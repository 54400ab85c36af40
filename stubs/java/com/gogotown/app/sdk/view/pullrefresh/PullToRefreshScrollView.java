// Stand-in for the maker's SDK class com.gogotown.app.sdk.view.pullrefresh.PullToRefreshScrollView:
// PullToRefreshBase around a ScrollView (the app puts its content into getRefreshableView());
// scrolling to the end loads more when setAutoLoadOnBottomEnabled(true).
package com.gogotown.app.sdk.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (t > oldt && isReadyForPullUp()) {
                    onScrolledToEnd();
                }
            }
        };
    }

    /** True when the content is shorter than the view. */
    private boolean contentFits() {
        ScrollView scroll = getRefreshableView();
        View child = scroll.getChildCount() > 0 ? scroll.getChildAt(0) : null;
        return child == null || child.getHeight() <= scroll.getHeight();
    }

    @Override
    protected boolean isReadyForPullDown() {
        if (contentFits() && !isAwaysPullUpDownEnable()) {
            return false;
        }
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ScrollView scroll = getRefreshableView();
        if (contentFits()) {
            return isAwaysPullUpDownEnable();
        }
        View child = scroll.getChildAt(0);
        return scroll.getScrollY() + scroll.getHeight() >= child.getHeight();
    }
}
