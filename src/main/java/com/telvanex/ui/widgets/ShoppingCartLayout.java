/*
 * LinearLayout that animates visibility changes. Showing plays a slide-up animation and applies
 * VISIBLE when it ends, while hiding plays a slide-down animation and applies the new visibility
 * at once. The optional AnimationCallback hears the start and end of the show animation only,
 * because only that animation gets this view as its listener.
 */
package com.telvanex.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.telvanex.R;

public class ShoppingCartLayout extends LinearLayout implements Animation.AnimationListener {
	public interface AnimationCallback {
		public void onAnimationEnd();

		public void onAnimationStart();
	}

	AnimationCallback animationCallback;

	public ShoppingCartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * True while the latest request was VISIBLE; onAnimationEnd applies the stored visibility only
	 * then.
	 */
	boolean pendingVisible = true;
	int visibility = View.VISIBLE;

	@Override
	public void setVisibility(int visibility) {
		this.visibility = visibility;
		if (visibility == View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.view_translate_visible_up);
			clearAnimation();
			animation.setAnimationListener(this);
			startAnimation(animation);
			pendingVisible = true;
		} else {
			clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.view_translate_gone_down);
			startAnimation(animation);
			pendingVisible = false;
			// The slide-down animation has no listener, so the hide takes effect here rather than
			// in onAnimationEnd.
			super.setVisibility(visibility);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (pendingVisible) {
			super.setVisibility(visibility);
		}
		if (animationCallback != null) {
			animationCallback.onAnimationEnd();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (animationCallback != null) {
			animationCallback.onAnimationStart();
		}
	}

	public void setOnAnimationListenner(AnimationCallback animationCallback) {
		this.animationCallback = animationCallback;
	}

}
