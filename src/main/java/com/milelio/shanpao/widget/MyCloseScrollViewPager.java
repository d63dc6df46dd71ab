/*
 * A ViewPager that, on every touch event it handles, asks its grandparent and the views above it
 * not to intercept touches, so swipes stay with the pager.
 */
package com.milelio.shanpao.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyCloseScrollViewPager extends ViewPager {

	public MyCloseScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyCloseScrollViewPager(Context context) {
		super(context);
	}
	public boolean onTouchEvent(MotionEvent arg0) {
		getParent().getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(arg0);
	};
}
