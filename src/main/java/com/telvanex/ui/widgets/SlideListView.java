/*
 * ListView whose rows can be swiped sideways; a row that slides fully off screen is reported to a
 * RemoveListener with its direction and position. dispatchTouchEvent records the touched row and
 * decides when a gesture is a horizontal swipe. onTouchEvent then moves that row with the finger
 * and, on release, starts a Scroller toward off screen or back to rest. computeScroll advances the
 * Scroller each frame, and when a slide off completes it resets the row and calls the listener,
 * which must be set before any swipe completes.
 */
package com.telvanex.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 类说明：实现了侧滑删除、侧滑选择
 */
public class SlideListView extends ListView {

	public enum SwipeDirection { RIGHT, LEFT, NONE }

	/**
	 * Horizontal fling speed, in pixels per second, above which a release finishes the swipe
	 * regardless of distance.
	 */
	private static final int SNAP_VELOCITY = 600;

	private VelocityTracker velocityTracker;
	private RemoveListener removeListener;

	private SwipeDirection swipeDirection;
	private boolean swiping = false, dragged = false;

	private int touchedPosition, downX, downY, mTouchSlop, screenWidth;

	private View touchedView;
	private Scroller scroller;

	public interface RemoveListener {
		public void onRemove(SwipeDirection dir, int position);
	}

	public SlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		screenWidth = wm.getDefaultDisplay().getWidth();// 获得屏幕宽度

		scroller = new Scroller(context);// 获得 Scroller 实例

		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop(); // 滑动识别最小位移

	}

	public SlideListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 滑动控制监听
	 * @param listener
	 */
	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	/**
	 * 事件分发函数
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			trackVelocity(event);
			// While a slide animation is still running a new gesture is refused; returning false
			// on down means its later events do not come here.
			if (!scroller.isFinished())
				return false;

			downX = (int) event.getX();
			downY = (int) event.getY();

			touchedPosition = pointToPosition(downX, downY);
			if (touchedPosition == AdapterView.INVALID_POSITION)
				return super.dispatchTouchEvent(event);

			// pointToPosition gives an adapter position, while child views are indexed from the
			// first visible one, so the difference selects the row view.
			touchedView = getChildAt(touchedPosition - getFirstVisiblePosition());
			break;
		}

		case MotionEvent.ACTION_UP: {
			// Recycled only after the list has handled the up, whose fling velocity onTouchEvent reads.
			boolean handled = super.dispatchTouchEvent(event);
			recycleVelocityTracker();
			return handled;
		}
		case MotionEvent.ACTION_CANCEL: {
			// A swipe taken away before the finger lifts ends, and its row goes back in place.
			if (swiping && touchedPosition != AdapterView.INVALID_POSITION) {
				swiping = false;
				scrollBack();
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// A gesture becomes a swipe when the horizontal speed passes 600 px/s, or when the
			// finger has moved past the touch slop sideways while staying within it vertically.
			float dis = event.getX() - downX; //高速滑或慢速滑。
			if (Math.abs(getScrollVelocity()) > SNAP_VELOCITY
					|| (Math.abs(dis) > mTouchSlop && Math.abs(event.getY() - downY) < mTouchSlop)) {
				swiping = true;
			}
			break;
		}
		}

		return super.dispatchTouchEvent(event);
	}

	/**
	 * 向右侧移动
	 */
	private void scrollRight() {
		// Ends at scrollX = -screenWidth, the content fully off to the right; e.g. a width of 1080
		// and scrollX -300 give delta 780, run over 780 ms.
		final int delta = (screenWidth + touchedView.getScrollX());
		swipeDirection = SwipeDirection.RIGHT;
		// 调用startScroll设置一些滚动的必备参数，之后invalidate()触发computeScroll()
		scroller.startScroll(touchedView.getScrollX(), 0, -delta, 0, Math.abs(delta));
		postInvalidate(); // 刷新itemView
	}

	private void scrollLeft() {
		// Ends at scrollX = screenWidth, fully off to the left; the duration in milliseconds
		// equals the distance in pixels.
		final int delta = (screenWidth - touchedView.getScrollX());
		swipeDirection = SwipeDirection.LEFT;
		scroller.startScroll(touchedView.getScrollX(), 0, delta, 0,Math.abs(delta));
		postInvalidate();
	}

	// 滑回原位
	private void scrollBack() {
		// NONE keeps computeScroll from reporting a removal when the row returns to scrollX 0.
		swipeDirection = SwipeDirection.NONE;
		final int delta = - touchedView.getScrollX();
		scroller.startScroll(touchedView.getScrollX(), 0, delta, 0, Math.abs(delta));
		postInvalidate(); // 刷新itemView
	}

	private void settleOnRelease() {
		// Without a fling, the row slides off only if dragged at least half the screen width, e.g.
		// 540 px on a 1080 px screen; otherwise it returns.
		if (touchedView.getScrollX() >= screenWidth / 2)
			scrollLeft();
		else if (touchedView.getScrollX() <= -screenWidth / 2)
			scrollRight();
		else
			scrollBack();
	}

	/**
	 * 事件执行函数.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final int x = (int) event.getX();

		if (!swiping || touchedPosition == AdapterView.INVALID_POSITION)
			return super.onTouchEvent(event);

		// Stops parents from taking the gesture while the row is being dragged.
		requestDisallowInterceptTouchEvent(true); // 该view获取所有事件，这样列表 单机失效
		trackVelocity(event);
		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			// The cancel copy matches no case below and reaches the ListView's own handling, which
			// drops its press and scroll state, so the drag neither clicks nor scrolls the list.
			MotionEvent cancelEvent = MotionEvent.obtain(event);
			cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
			onTouchEvent(cancelEvent);
			// scrollX is the opposite of the finger offset, so the content follows the finger. A
			// finger down at 300 and now at 200 gives scrollX 100, shifted left, and alpha 1 -
			// 100/1080 ≈ 0.91 on a 1080 px screen.
			touchedView.scrollTo(downX - x, 0);
			touchedView.setAlpha(1 - Math.abs((float) (downX - x) / screenWidth));
			return true;
		}

		case MotionEvent.ACTION_UP: {
			swiping = false;
			// Positive velocity means the finger moved right, which slides the row off to the
			// right.
			final int velocity = getScrollVelocity();
			if (velocity > SNAP_VELOCITY)
				scrollRight();
			else if (velocity < -SNAP_VELOCITY)
				scrollLeft();
			else
				settleOnRelease();

			recycleVelocityTracker();
			break;
		}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 重写此函数.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// Takes the absolute position from the Scroller; alpha fades with distance from rest.
			touchedView.scrollTo(scroller.getCurrX(), scroller.getCurrY());  //滑到指定位置，不是相对滑
			touchedView.setAlpha(1 - Math.abs((float) scroller.getCurrX() / screenWidth));
			postInvalidate();
			if (scroller.isFinished()) {
				if (swipeDirection == SwipeDirection.NONE)
					return;

				if (removeListener == null)
					throw new NullPointerException("RemoveListener is null, we should called setRemoveListener()");

				// The row view is put back at rest and made opaque before the listener runs,
				// because list rows are reused for other items.
				touchedView.scrollTo(0, 0);
				touchedView.setAlpha(1);
				removeListener.onRemove(swipeDirection, touchedPosition);
			}
		}
	}

	/**
	 * 创建和记录 movement 和 x-velocity
	 */
	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);
	}

	// 重置及销毁  velocityTracker
	private void recycleVelocityTracker() {
		// The null check lets both the swipe's up handling and dispatchTouchEvent's up case call
		// this within one gesture.
		if (velocityTracker != null) {
			velocityTracker.recycle(); // 把velocityTracker内存释放掉
			velocityTracker = null;
		}
	}

	// 默认计算方式计算水平方向上的速度。返回的速度是px/s
	private int getScrollVelocity() {
		// Units of 1000 give pixels per second; the tracker must exist, and trackVelocity creates
		// it on down.
		velocityTracker.computeCurrentVelocity(1000);
		return (int) velocityTracker.getXVelocity();
	}
}
