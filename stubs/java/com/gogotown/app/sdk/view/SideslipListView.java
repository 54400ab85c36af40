// Stand-in for the maker's SDK class com.gogotown.app.sdk.view.SideslipListView: a ListView whose
// rows each hold a hidden action view (id given to setHideViewId, e.g. a delete button). While
// sideslip is on, swiping a row to the left shows that row's action view and swiping it to the
// right hides it again; at most one row is open. The action view of every other row is kept GONE.
package com.gogotown.app.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SideslipListView extends ListView {

    private boolean sideslipAble;
    private int hideViewId;
    private int openPosition = INVALID_POSITION;

    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;
    private final int touchSlop;

    public SideslipListView(Context context) {
        this(context, null);
    }

    public SideslipListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SideslipListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Turns swiping rows on or off; off also closes an open row. */
    public void setSideslipAble(boolean able) {
        sideslipAble = able;
        if (!able) {
            closeSideslip();
        }
    }

    /** The id, inside each row, of the action view that a swipe shows. */
    public void setHideViewId(int id) {
        hideViewId = id;
        applyHideViews();
    }

    /** Closes the open row, if any. */
    public void closeSideslip() {
        openPosition = INVALID_POSITION;
        applyHideViews();
    }



    private void open(int position) {
        openPosition = position;
        applyHideViews();
    }

    /** Shows the action view of the open row and hides it in every other row on screen. */
    private void applyHideViews() {
        if (hideViewId == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            View hide = row.findViewById(hideViewId);
            if (hide == null) {
                continue;
            }
            int wanted = sideslipAble && first + i == openPosition ? View.VISIBLE : View.GONE;
            if (hide.getVisibility() != wanted) {
                hide.setVisibility(wanted);
            }
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (openPosition != INVALID_POSITION && getAdapter() != null && openPosition >= getAdapter().getCount()) {
            openPosition = INVALID_POSITION;
        }
        applyHideViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (handleSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasSwiping = swiping;
        if (handleSwipe(ev)) {
            if (!wasSwiping) {
                // the list's own press / click tracking ends here
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Follows a gesture; true once it is a sideways swipe of a row, which this view then consumes. */
    private boolean handleSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
            swiping = false;
            if (openPosition != INVALID_POSITION && downPosition != openPosition) {
                closeSideslip();
            }
            return false;
        case MotionEvent.ACTION_MOVE:
            if (swiping) {
                return true;
            }
            if (!sideslipAble || hideViewId == 0 || downPosition == INVALID_POSITION) {
                return false;
            }
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(dy)) {
                swiping = true;
                if (dx < 0) {
                    open(downPosition);
                } else if (downPosition == openPosition) {
                    closeSideslip();
                }
                return true;
            }
            return false;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            boolean was = swiping;
            swiping = false;
            return was;
        default:
            return swiping;
        }
    }
}
