/*
 * ViewPager whose swipe paging is switched by setSlideable and starts disabled. While disabled it
 * neither intercepts nor consumes touches, so its children receive them and page changes must come
 * from code.
 */
package com.telvanex.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
	private boolean slideable=false;
	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSlideable(boolean slideable){
		this.slideable=slideable;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return !slideable ? false : super.onInterceptTouchEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return !slideable ? false : super.onTouchEvent(event);
	}
	
}
