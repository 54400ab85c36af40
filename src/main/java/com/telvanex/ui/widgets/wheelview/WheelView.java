/*
 * Keeps one float scroll position from which both the drawing and the current item follow.
 * scrollTo clamps it to the list and rounds it to the nearest item, telling listeners each time
 * that item changes. While dragging, touch input moves the position directly; a fast release
 * becomes an OverScroller fling, and any other release starts a short scroll to an item.
 * computeScroll feeds the scroller's positions back through scrollTo and ends a stop between items
 * with a snap. setCurrentItem and setAdapter jump without animation.
 */
package com.telvanex.ui.widgets.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: shows five items with the current one in the middle between two lines. It is
 * dragged or flung and always comes to rest on an item; each change of the current item is
 * reported to the changed listeners while it scrolls.
 */
public class WheelView extends View {

	/**
	 * Sets the measured height and the distance over which items fade.
	 */
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * Milliseconds for the scroll to an item after a drag, tap or fling.
	 */
	private static final int SNAP_DURATION = 200;

	private ListWheelAdapter<?> adapter;
	private int currentItem = 0;
	private final List<OnWheelChangedListener> changedListeners = new ArrayList<OnWheelChangedListener>();

	/** Scroll position in pixels; item i is centred at i * itemHeight. */
	private float scrollPosition = 0;
	/**
	 * 2.2 times the text size; 18sp at density 3 gives 54 px text and 118 px items.
	 */
	private int itemHeight;
	private final TextPaint itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final TextPaint currentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	private final OverScroller scroller;
	private VelocityTracker velocityTracker;
	private float lastTouchY;
	/**
	 * Becomes true once a move passes the touch slop, and stays true until the gesture ends.
	 */
	private boolean dragging;
	private final int touchSlop, minFlingVelocity, maxFlingVelocity;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
		itemPaint.setTextSize(textSize * 0.9f);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setTextSize(textSize);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
		itemHeight = (int) (textSize * 2.2f);
		scroller = new OverScroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public void setAdapter(ListWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// Stops any running scroll so it cannot carry the old position into the new list.
		// Listeners are not told of the reset to item 0.
		scroller.forceFinished(true);
		currentItem = 0;
		scrollPosition = 0;
		requestLayout();
		invalidate();
	}

	public void addChangedListener(OnWheelChangedListener listener) {
		changedListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves straight to index (kept inside the list). Choosing the current item again does
	 * nothing, so a listener may call this with the index it was just told.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0)
			return;
		// Example: with 10 items, 12 becomes 9 and -3 becomes 0.
		index = Math.max(0, Math.min(count - 1, index));
		if (index == currentItem)
			return;
		scroller.forceFinished(true);
		// Lands exactly on the item, so nothing snaps afterwards.
		scrollPosition = index * itemHeight;
		changeCurrentItem(index);
		invalidate();
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void changeCurrentItem(int index) {
		if (index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		// Iterates a copy, so a listener may add listeners during its callback.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changedListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	/** Sets the scroll position (kept inside the list) and follows it with the current item. */
	private void scrollTo(float position) {
		// Example: 5 items of 100 px give max 400. Position 149 rounds to item 1; 150 rounds to
		// item 2.
		float max = Math.max(0, (getItemsCount() - 1) * itemHeight);
		scrollPosition = Math.max(0, Math.min(max, position));
		// With no items there is nothing for the current item to follow.
		if (getItemsCount() > 0)
			changeCurrentItem(Math.round(scrollPosition / itemHeight));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always five rows tall plus padding, whatever the item count.
		int wantedHeight = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		int wantedWidth = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			String text = adapter.getItem(i);
			if (text != null)
				wantedWidth = Math.max(wantedWidth, (int) currentPaint.measureText(text));
		}
		// The widest text plus one itemHeight of margin; resolveSize lets the parent narrow it.
		wantedWidth += itemHeight + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// The middle of the padded area, where the current item sits.
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float centerX = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2f;

		// The two lines bound the middle slot, one itemHeight apart.
		canvas.drawLine(0, centerY - itemHeight / 2f, width, centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, width, centerY + itemHeight / 2f, linePaint);

		int count = getItemsCount();
		if (count == 0)
			return;
		// One spare item each side covers partly visible ones. Example: scroll 250 at 100 px gives
		// items 0 to 6, cut to the list's end.
		int first = Math.max(0, (int) Math.floor(scrollPosition / itemHeight) - VISIBLE_ITEMS / 2 - 1);
		int last = Math.min(count - 1, (int) Math.ceil(scrollPosition / itemHeight) + VISIBLE_ITEMS / 2 + 1);
		float textWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
		for (int i = first; i <= last; i++) {
			String text = adapter.getItem(i);
			if (text == null)
				continue;
			// Item i sits on the middle line when scrollPosition equals i times itemHeight.
			float itemCenter = centerY + i * itemHeight - scrollPosition;
			TextPaint paint = (i == currentItem) ? currentPaint : itemPaint;
			// Items further from the middle fade out.
			float distance = Math.abs(itemCenter - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f + 0.5f));
			paint.setAlpha((int) (255 * Math.max(0f, 1f - distance * 0.8f)));
			// Long texts are cut with an ellipsis to the padded width.
			CharSequence shown = TextUtils.ellipsize(text, paint, textWidth, TextUtils.TruncateAt.END);
			Paint.FontMetrics fm = paint.getFontMetrics();
			// ascent is negative, so this puts the text's vertical middle on itemCenter.
			float baseline = itemCenter - (fm.ascent + fm.descent) / 2f;
			canvas.drawText(shown, 0, shown.length(), centerX, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the gesture unconsumed when there is nothing to turn.
		if (!isEnabled() || getItemsCount() == 0)
			return false;
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch stops a running fling or snap, so the wheel can be caught mid-motion.
			scroller.forceFinished(true);
			lastTouchY = event.getY();
			dragging = false;
			// Keeps a scrolling parent from taking over vertical drags.
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - lastTouchY;
			if (!dragging && Math.abs(dy) > touchSlop) {
				dragging = true;
				// Removes the slop so the content does not jump. Example: dy 30 with slop 24 moves
				// 6 px.
				dy = dy > 0 ? dy - touchSlop : dy + touchSlop;
			}
			if (dragging) {
				// Dragging down (dy above 0) lowers the position, bringing earlier items to the
				// middle.
				scrollTo(scrollPosition - dy);
				lastTouchY = event.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
			// Pixels per second, capped at the system maximum.
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			float velocity = velocityTracker.getYVelocity();
			if (dragging && Math.abs(velocity) > minFlingVelocity) {
				int max = Math.max(0, (getItemsCount() - 1) * itemHeight);
				// Flinging down lowers the position, so the velocity is negated; the fling stays
				// inside 0..max, and computeScroll drives it.
				scroller.fling(0, (int) scrollPosition, 0, (int) -velocity, 0, 0, 0, max);
				postInvalidateOnAnimation();
			} else if (!dragging) {
				// A tap above or below the middle moves to the item that was tapped.
				float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
				// Example: a tap 1.4 items below the middle moves one item on. A tap within half
				// an item of the middle gives 0, which just settles on the current item.
				int steps = Math.round((event.getY() - centerY) / itemHeight);
				smoothScrollToItem(currentItem + steps);
			} else {
				snapToItem();
			}
			// Also resets dragging for the next gesture.
			recycleVelocityTracker();
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture still comes to rest on an item.
			snapToItem();
			recycleVelocityTracker();
			return true;
		}
		return true;
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		dragging = false;
	}

	private void snapToItem() {
		// Rounds to the nearest item; smoothScrollToItem clamps it to the list.
		smoothScrollToItem(Math.round(scrollPosition / itemHeight));
	}

	private void smoothScrollToItem(int index) {
		int count = getItemsCount();
		if (count == 0)
			return;
		index = Math.max(0, Math.min(count - 1, index));
		int target = index * itemHeight;
		// Truncated, so 149.6 scrolls from 149. The snap is skipped only when the position already
		// sits exactly on target.
		int start = (int) scrollPosition;
		if (start == target && scrollPosition == target) {
			changeCurrentItem(index);
			return;
		}
		// Only the scroller moves from here; computeScroll turns its positions into scrollTo
		// calls.
		scroller.startScroll(0, start, 0, target - start, SNAP_DURATION);
		postInvalidateOnAnimation();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// Goes through scrollTo each frame, so listeners hear of every item passed.
			scrollTo(scroller.getCurrY());
			// A finished snap ends on a whole multiple of itemHeight, and so does a fling stopped
			// at 0 or max, so the snap check after this cannot repeat forever.
			if (scroller.isFinished()) {
				// A fling may stop between two items.
				if (scrollPosition % itemHeight != 0)
					snapToItem();
			} else {
				// Asks for another frame while the scroller is still moving.
				postInvalidateOnAnimation();
			}
		}
	}
}
