// Stand-in for the maker's SDK class com.gogotown.app.sdk.view.pullrefresh.PullToRefreshBase: a
// vertical LinearLayout holding a status line, the scrolling view (made in code, see
// getRefreshableView()) and a footer line. Pulling the content down from its top and letting go
// past a threshold refreshes (listener onRefresh); more is loaded (onLoadMore) when the
// content is scrolled to its end (setAutoLoadOnBottomEnabled), pulled up from its end
// (setPullLoadEnabled), or the footer is tapped after a load-more error. The app ends each with
// onRefreshComplete() / onLoadMoreComplete().
package com.gogotown.app.sdk.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Told to refresh (pull down) and to load more. */
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }


    private static final int MODE_NONE = 0;
    private static final int MODE_PULL_DOWN = 1;
    private static final int MODE_PULL_UP = 2;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    /** Distance (px, after resistance) a pull must reach for a release to act. */
    private final int pullThreshold;

    private OnRefreshListener onRefreshListener;

    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean autoLoadOnBottomEnabled = false;
    private boolean awaysPullUpDownEnable = false;
    private boolean hasMoreData = true;
    private boolean loadMoreError = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private CharSequence lastUpdatedLabel;

    private int pullMode = MODE_NONE;
    private float downX;
    private float downY;
    private int pullDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(pad, pad, pad, pad);
        footerView.setVisibility(GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreError && !loadingMore && !refreshing) {
                    loadMoreError = false;
                    startLoadMore();
                }
            }
        });
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Makes the scrolling view; called once, from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content shows its top, so pulling down may start. */
    protected abstract boolean isReadyForPullDown();

    /** True when the content shows its end, so pulling up / loading more may start. */
    protected abstract boolean isReadyForPullUp();

    /** The scrolling view inside. */
    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
        updateFooter();
    }

    public void setAutoLoadOnBottomEnabled(boolean enabled) {
        autoLoadOnBottomEnabled = enabled;
        updateFooter();
    }

    /** Lets pulls start even when the content is shorter than the view. */
    public void setAwaysPullUpDownEnable(boolean enabled) {
        awaysPullUpDownEnable = enabled;
    }

    protected boolean isAwaysPullUpDownEnable() {
        return awaysPullUpDownEnable;
    }

    /** The "last updated" text shown under the pull hint. */
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
        if (headerView.getVisibility() == VISIBLE) {
            headerView.setText(headerText(refreshing ? "正在刷新..." : "下拉刷新"));
        }
    }

    /** false: everything is loaded; the footer says so and loading more stops. */
    public void setHasMoreData(boolean more) {
        hasMoreData = more;
        updateFooter();
    }

    /** true: the last load-more failed; the footer offers a retry on tap. */
    public void setLoadMoreError(boolean error) {
        loadMoreError = error;
        updateFooter();
    }

    /** Ends a refresh. */
    public void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    /** Ends a load-more. */
    public void onLoadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }



    /** For subclasses: the content reached its end through scrolling. */
    protected void onScrolledToEnd() {
        if (autoLoadOnBottomEnabled && canLoadMore()) {
            startLoadMore();
        }
    }

    private boolean canLoadMore() {
        return hasMoreData && !loadMoreError && !loadingMore && !refreshing;
    }

    private void startRefresh() {
        refreshing = true;
        showHeader(LayoutParams.WRAP_CONTENT, "正在刷新...");
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        updateFooter();
        if (onRefreshListener != null) {
            onRefreshListener.onLoadMore();
        }
    }

    private CharSequence headerText(String hint) {
        if (lastUpdatedLabel == null || lastUpdatedLabel.length() == 0) {
            return hint;
        }
        return hint + "\n最后更新: " + lastUpdatedLabel;
    }

    private void showHeader(int height, String hint) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            headerView.setLayoutParams(lp);
        }
        headerView.setText(headerText(hint));
        headerView.setVisibility(VISIBLE);
    }

    private void updateFooter() {
        String text = null;
        if (loadingMore) {
            text = "正在加载...";
        } else if (pullMode == MODE_PULL_UP) {
            text = pullDistance >= pullThreshold ? "松开加载更多" : "上拉加载更多";
        } else if (loadMoreError) {
            text = "加载失败，点击重试";
        } else if (!hasMoreData && (autoLoadOnBottomEnabled || pullLoadEnabled)) {
            text = "没有更多了";
        }
        if (text == null) {
            footerView.setVisibility(GONE);
        } else {
            footerView.setText(text);
            footerView.setVisibility(VISIBLE);
        }
    }

    private boolean canPullDown() {
        return pullRefreshEnabled && !refreshing && !loadingMore && isReadyForPullDown();
    }

    private boolean canPullUp() {
        return pullLoadEnabled && canLoadMore() && isReadyForPullUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            pullMode = MODE_NONE;
            return false;
        case MotionEvent.ACTION_MOVE:
            if (pullMode != MODE_NONE) {
                return true;
            }
            return startPullIfAny(ev);
        default:
            return pullMode != MODE_NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // reached only when the content did not take the touch (e.g. an empty, hidden list)
            downX = ev.getX();
            downY = ev.getY();
            pullMode = MODE_NONE;
            return canPullDown() || canPullUp();
        case MotionEvent.ACTION_MOVE:
            if (pullMode == MODE_NONE && !startPullIfAny(ev)) {
                return false;
            }
            float dy = ev.getY() - downY;
            if (pullMode == MODE_PULL_DOWN) {
                pullDistance = (int) Math.max(0, dy / 2);
                showHeader(pullDistance, pullDistance >= pullThreshold ? "松开刷新" : "下拉刷新");
            } else {
                pullDistance = (int) Math.max(0, -dy / 2);
                updateFooter();
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            int mode = pullMode;
            boolean reached = pullDistance >= pullThreshold && ev.getActionMasked() == MotionEvent.ACTION_UP;
            pullMode = MODE_NONE;
            pullDistance = 0;
            if (mode == MODE_PULL_DOWN) {
                if (reached) {
                    startRefresh();
                } else {
                    headerView.setVisibility(GONE);
                }
            } else if (mode == MODE_PULL_UP) {
                if (reached) {
                    startLoadMore();
                } else {
                    updateFooter();
                }
            }
            return mode != MODE_NONE;
        default:
            return pullMode != MODE_NONE;
        }
    }

    /** Starts a pull when the gesture is a vertical drag that may pull; true if one started. */
    private boolean startPullIfAny(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && canPullDown()) {
            pullMode = MODE_PULL_DOWN;
        } else if (dy < 0 && canPullUp()) {
            pullMode = MODE_PULL_UP;
        }
        if (pullMode != MODE_NONE) {
            // measure the pull from here, so it starts at zero
            downY = ev.getY();
            return true;
        }
        return false;
    }
}
