/*
 * Draws a picture moving between a thumbnail's rectangle and the rectangle that fits it into the
 * view. A single progress value from 0 to 1 drives this; one ValueAnimator moves it, and it also
 * sets the backdrop's opacity. setOriginalInfo is read on every frame, so it should be set before
 * a transform starts. transformIn may come before layout, in which case onLayout starts it. After
 * the zoom-in ends, the view draws as a plain ImageView; after the zoom-out, it keeps drawing the
 * picture at the thumbnail's place on a clear backdrop.
 */
package com.telvanex.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that grows its picture out of a thumbnail's place on screen (transformIn) and
 * shrinks it back there (transformOut), over a black backdrop that fades in and out. The
 * listener gets STATE_TRANSFORM_IN (1) when the zoom-in ends and STATE_TRANSFORM_OUT (2) when
 * the zoom-out ends.
 */
public class SmoothImageView extends ImageView {

	public static final int STATE_TRANSFORM_IN = 1;
	public static final int STATE_TRANSFORM_OUT = 2;

	private static final long DURATION = 300;

	/**
	 * Receives the state whose animation has just ended.
	 */
	public interface OnTransformListener {
		void onTransform(int status);
	}

	/**
	 * Screen coordinates; a width or height of 0 falls back to the drawable's intrinsic size when
	 * drawing.
	 */
	private int originalWidth, originalHeight, originalLocationX, originalLocationY;
	/** 0 while the picture is drawn the normal ImageView way. */
	private int state = 0;
	/**
	 * Set when transformIn finds no size yet; onLayout starts the zoom-in and clears it, and
	 * transformOut cancels it.
	 */
	private boolean pendingTransformIn;
	/** 0 = at the thumbnail's place and size, 1 = fitted into the view. */
	private float progress = 1f;
	private int backgroundAlpha = 0;
	/**
	 * At most one runs. startTransform strips the listeners of a running one before cancelling it,
	 * so its end callback neither resets state nor reports.
	 */
	private ValueAnimator animator;
	private OnTransformListener transformListener;

	private final Paint backgroundPaint = new Paint();
	private final Matrix drawMatrix = new Matrix();
	private final RectF startRect = new RectF();
	private final RectF endRect = new RectF();
	private final RectF currentRect = new RectF();
	private final int[] location = new int[2];

	public SmoothImageView(Context context) {
		super(context);
		backgroundPaint.setColor(Color.BLACK);
	}

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundPaint.setColor(Color.BLACK);
	}

	/**
	 * Size and screen position of the thumbnail the picture grows from and shrinks back to.
	 */
	public void setOriginalInfo(int width, int height, int locationX, int locationY) {
		originalWidth = width;
		originalHeight = height;
		originalLocationX = locationX;
		originalLocationY = locationY;
	}

	public void setOnTransformListener(OnTransformListener listener) {
		transformListener = listener;
	}

	/**
	 * Starts the zoom-in once the view has a size (at once if it already has one).
	 */
	public void transformIn() {
		state = STATE_TRANSFORM_IN;
		// Starts from the thumbnail's place with a clear backdrop.
		progress = 0f;
		backgroundAlpha = 0;
		if (getWidth() > 0 && getHeight() > 0) {
			startTransform(1f);
		} else {
			pendingTransformIn = true;
		}
		// Draws the first frame at the thumbnail's place even before layout or the first animation
		// tick.
		invalidate();
	}

	/**
	 * Starts the zoom-out from wherever the picture is now.
	 */
	public void transformOut() {
		pendingTransformIn = false;
		// State 0 means a finished zoom-in, so the zoom-out starts fully fitted and opaque. Mid
		// zoom-in, progress is kept and the picture turns back from where it is.
		if (state == 0) {
			progress = 1f;
			backgroundAlpha = 255;
		}
		state = STATE_TRANSFORM_OUT;
		startTransform(0f);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs the deferred zoom-in on the first layout that gives a size.
		if (pendingTransformIn && getWidth() > 0 && getHeight() > 0) {
			pendingTransformIn = false;
			startTransform(1f);
		}
	}

	private void startTransform(float target) {
		if (animator != null) {
			animator.removeAllListeners();
			animator.removeAllUpdateListeners();
			animator.cancel();
		}
		// Captured now because state may change before this animation ends.
		final int endState = state;
		// Starts at the current progress. A reversal at 0.6 therefore animates 0.6 to 0, still
		// over the full 300 ms.
		animator = ValueAnimator.ofFloat(progress, target);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progress = (Float) animation.getAnimatedValue();
				// Example: progress 0.5 gives alpha 127.
				backgroundAlpha = (int) (255 * progress);
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Cleared so that transformOut or detaching later finds no animator to cancel.
				animator = null;
				// Only a finished zoom-in returns to plain drawing; a finished zoom-out stays at
				// progress 0, drawn at the thumbnail's place.
				if (endState == STATE_TRANSFORM_IN) {
					// From here on the picture is drawn the normal way, over the black backdrop.
					state = 0;
					progress = 1f;
					backgroundAlpha = 255;
				}
				invalidate();
				if (transformListener != null)
					transformListener.onTransform(endState);
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The backdrop comes first, so the picture is painted over it in both drawing modes.
		if (backgroundAlpha > 0) {
			backgroundPaint.setAlpha(backgroundAlpha);
			canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
		}
		if (state == 0) {
			super.onDraw(canvas);
			return;
		}
		Drawable drawable = getDrawable();
		if (drawable == null)
			return;
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		// Guards the divisions below, and skips drawables without an intrinsic size (these report
		// -1).
		if (dw <= 0 || dh <= 0 || getWidth() <= 0 || getHeight() <= 0)
			return;

		// The thumbnail's place is given in screen coordinates.
		getLocationOnScreen(location);
		float thumbWidth = originalWidth > 0 ? originalWidth : dw;
		float thumbHeight = originalHeight > 0 ? originalHeight : dh;
		// Subtracting this view's screen position gives view coordinates. Example: a thumbnail at
		// (100, 400) in a view at (0, 75) starts at (100, 325).
		startRect.set(originalLocationX - location[0], originalLocationY - location[1],
				originalLocationX - location[0] + thumbWidth, originalLocationY - location[1] + thumbHeight);

		// Fitted into the view, as FIT_CENTER shows it.
		float fitScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
		// Example: a 1080x1920 view and an 800x600 drawable give fitScale min(1.35, 3.2) = 1.35,
		// so 1080x810 with its top at 555.
		float fitWidth = dw * fitScale;
		float fitHeight = dh * fitScale;
		endRect.set((getWidth() - fitWidth) / 2, (getHeight() - fitHeight) / 2,
				(getWidth() + fitWidth) / 2, (getHeight() + fitHeight) / 2);

		// Each edge moves linearly; at progress 0.5 every edge is halfway between the two
		// rectangles.
		currentRect.set(startRect.left + (endRect.left - startRect.left) * progress,
				startRect.top + (endRect.top - startRect.top) * progress,
				startRect.right + (endRect.right - startRect.right) * progress,
				startRect.bottom + (endRect.bottom - startRect.bottom) * progress);

		// The picture fills the current rectangle (centre crop), which is clipped to it.
		float scale = Math.max(currentRect.width() / dw, currentRect.height() / dh);
		drawMatrix.reset();
		drawMatrix.setScale(scale, scale);
		// Example: a 200x200 rectangle and an 800x600 drawable give scale max(0.25, 0.333) =
		// 0.333, so 267x200, with the sides clipped. At progress 1 the rectangle is the fitted
		// one, so nothing is clipped.
		drawMatrix.postTranslate(currentRect.centerX() - dw * scale / 2, currentRect.centerY() - dh * scale / 2);

		int save = canvas.save();
		canvas.clipRect(currentRect);
		canvas.concat(drawMatrix);
		// Bounds at intrinsic size so the matrix alone maps drawable pixels onto the canvas.
		drawable.setBounds(0, 0, dw, dh);
		drawable.draw(canvas);
		canvas.restoreToCount(save);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Listeners go first so cancelling triggers no end callback, state change or report after
		// detaching.
		if (animator != null) {
			animator.removeAllListeners();
			animator.cancel();
			animator = null;
		}
		super.onDetachedFromWindow();
	}
}
