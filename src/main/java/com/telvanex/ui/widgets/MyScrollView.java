/*
 * ScrollView that does not handle touches itself: it intercepts only while intercept is true,
 * which starts false, and onTouchEvent never consumes, so its children handle the gesture.
 */
package com.telvanex.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 功能描述 滚动事件冲突控制
 */

public class MyScrollView extends ScrollView {
	boolean intercept = false;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
