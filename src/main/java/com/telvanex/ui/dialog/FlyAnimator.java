/*
 * Adds a throwaway ImageView to the activity's decor view, moves it from a window point onto the
 * centre of a target view, and removes it when the motion ends. The flyer is placed at the decor
 * view's top-left with zero margins. Both points are therefore turned into offsets from that
 * corner, so the translations alone decide where it shows. The sideways, downward and shrinking
 * parts all run in one set. The set's end listener posts the removal back to the decor view. Each
 * call adds its own flyer, so overlapping calls fly independently.
 */
package com.telvanex.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The add-to-cart animation: a small picture drops in an arc from where the user tapped into the
 * cart button, shrinking on the way, and is removed when it lands.
 */
public class FlyAnimator {

	/**
	 * Milliseconds, applied to the whole set by setDuration, so the shrink and both moves all take
	 * this long.
	 */
	private static final long DURATION = 600;

	private final Activity activity;

	public FlyAnimator(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param target      the view it lands in (the cart button)
	 * @param startXY     window position it starts from
	 * @param drawableRes the picture that flies
	 */
	public void fly(View target, int[] startXY, int drawableRes) {
		// Returns before anything is added, so a finishing activity never gets a flyer that could
		// outlive it.
		if (target == null || startXY == null || activity.isFinishing())
			return;
		final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
		final ImageView flyer = new ImageView(activity);
		flyer.setImageResource(drawableRes);
		Drawable drawable = flyer.getDrawable();
		// getIntrinsicWidth is -1 for drawables without a size of their own. Clamping to 0 makes
		// that case centre as a zero-size point.
		int width = drawable == null ? 0 : Math.max(0, drawable.getIntrinsicWidth());
		int height = drawable == null ? 0 : Math.max(0, drawable.getIntrinsicHeight());

		int[] rootXY = new int[2];
		root.getLocationInWindow(rootXY);
		int[] endXY = new int[2];
		target.getLocationInWindow(endXY);

		// startXY places the flyer's top-left corner, while the end point below is centred on the
		// target.
		float startX = startXY[0] - rootXY[0];
		float startY = startXY[1] - rootXY[1];
		// Lands on the middle of the target.
		float endX = endXY[0] - rootXY[0] + (target.getWidth() - width) / 2f;
		// Example: root at (0, 0), a 120x120 target at (900, 100) and a 40x40 picture give endX =
		// 900 + 40 = 940 and endY = 100 + 40 = 140.
		float endY = endXY[1] - rootXY[1] + (target.getHeight() - height) / 2f;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 0;
		params.topMargin = 0;
		root.addView(flyer, params);

		// Steady sideways, accelerating downwards: together an arc.
		TranslateAnimation moveX = new TranslateAnimation(Animation.ABSOLUTE, startX, Animation.ABSOLUTE, endX,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		moveX.setInterpolator(new LinearInterpolator());
		TranslateAnimation moveY = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, startY, Animation.ABSOLUTE, endY);
		moveY.setInterpolator(new AccelerateInterpolator());
		ScaleAnimation shrink = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		// false lets each child keep its own interpolator; with true, the set's interpolator would
		// replace the linear and accelerating ones and the arc would be lost.
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(shrink);
		set.addAnimation(moveX);
		set.addAnimation(moveY);
		set.setDuration(DURATION);
		// Holds the flyer at its end spot until the posted removal runs, instead of showing it
		// back at the root's top-left.
		set.setFillAfter(true);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Removing a view while the tree is drawing is not allowed, so it is done after.
				root.post(new Runnable() {
					@Override
					public void run() {
						flyer.clearAnimation();
						root.removeView(flyer);
					}
				});
			}
		});
		flyer.startAnimation(set);
	}
}
