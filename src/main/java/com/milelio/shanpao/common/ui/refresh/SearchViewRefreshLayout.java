/*
 * Adds a search header to RefreshLayout whose visible height follows vertical drags, kept between
 * 0 and the measured height of its fl_content frame. Moves change the height by a third of the
 * finger's travel and record the direction. On release, a Scroller animates the header fully open
 * or shut, and computeScroll applies each frame of that animation. The intercept and touch
 * handlers share mLastX, mLastY, autoScroll and mScrollOrientation. addSearchView must run before
 * touches arrive, since every handler reads mSearchView.
 */
package com.milelio.shanpao.common.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import cn.zendarel.library.base.util.FloatUtils;

import com.milelio.shanpao.R;

public class SearchViewRefreshLayout extends RefreshLayout {

	private SearchView mSearchView;
	/**
	 * Full header height; it stays 0 until the first global layout after addSearchView.
	 */
	private int mSearchViewHeight;
	
	public static final double MIDDLE = 0.5;
	/**
	 * Divisor that damps drags: a 30 px finger move changes the header by 10 px.
	 */
	private static final float OFFSET_RADIO = 3f;
	private static final int ANIMATION_DURATION = 250;
	
	public static final int SCROLL_UP = 0x001;
	public static final int SCROLL_DOWN = 0x002;

	
	private int mScrollOrientation;
	/**
	 * True when the last move was mostly vertical. It gates the snap on release in
	 * onInterceptTouchEvent and the decision to intercept an upward drag.
	 */
	private boolean autoScroll = false;
	private int mScaledTouchSlop;
	/**
	 * -1 means no previous point; onTouchEvent then takes the current event's raw coordinates.
	 */
	private float mLastX = -1;
	private float mLastY = -1;
	private Scroller mScroller;
	
	public SearchViewRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public SearchViewRefreshLayout(Context context) {
		super(context);
		initView(context, null);
	}

	private void initView(Context context, AttributeSet attrs){
		mScroller = new Scroller(context,
				new DecelerateInterpolator());
		ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
		mScaledTouchSlop = viewConfiguration.getScaledTouchSlop();
	}
	
	public void addSearchView(SearchView searchView){
		mSearchView = searchView;
		final FrameLayout flContent = (FrameLayout) mSearchView.findViewById(R.id.fl_content);
		// Both specs 0 are MeasureSpec.UNSPECIFIED, so the frame is measured at its natural
		// height. That height is read once after the next layout pass, and then the listener
		// removes itself.
		flContent.measure(0, 0);
		
		mSearchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				
				mSearchViewHeight = flContent.getMeasuredHeight();
				
				mSearchView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}
	
	/**
	 * Clamps the result to the range 0 to mSearchViewHeight. For example, with a full height of
	 * 120 and a visible height of 40, a delta of 100 gives 140, clamped to 120, and a delta of -50
	 * gives -10, clamped to 0.
	 */
	private void updateHeaderHeight(float delta) {
		int newHeight = (int) (mSearchView.getVisibleHeight() + delta);
		if (newHeight > mSearchViewHeight) {
			newHeight = mSearchViewHeight;
		}
		if (newHeight < 0) {
			newHeight = 0;
		}
		mSearchView.setVisibleHeight(newHeight);
	}

	@Override
	public void computeScroll() {
		// Runs during drawing; invalidate asks for another frame until the Scroller finishes.
		if (mScroller.computeScrollOffset()) {
			mSearchView.setVisibleHeight(mScroller.getCurrY());
			invalidate();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float rawX, rawY;
		if (FloatUtils.isEquals(mLastX, -1)) {
			mLastX = ev.getRawX();
		}
		if (FloatUtils.isEquals(mLastY, -1)) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			rawY = ev.getRawY();
			rawX = ev.getRawX();
			// autoScroll is cleared when neither raw coordinate has grown by more than the touch
			// slop since the last recorded point.
			if (rawY - mLastY <= mScaledTouchSlop
					&& rawX - mLastX <= mScaledTouchSlop) {
				autoScroll = false;
			}
			mLastX = ev.getRawX();
			mLastY = ev.getRawY();
			// Snap rule with a full height of 120: moving up at height 50, which is below 60,
			// closes by -50; moving up at 80 opens by 40; moving down always opens. Unlike the
			// intercept path, this snap does not check autoScroll.
			if (mSearchView.getVisibleHeight() >= 0 && mSearchView.getVisibleHeight() <= mSearchViewHeight) {
				int startY = mSearchView.getVisibleHeight();
				int dy = mSearchViewHeight - mSearchView.getVisibleHeight();
				if(mScrollOrientation == SCROLL_UP){
					if(mSearchView.getVisibleHeight() < mSearchViewHeight * MIDDLE){
						dy = -startY;
					}
				}
				mScroller.startScroll(0, startY, 0, dy, ANIMATION_DURATION);
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			rawY = ev.getRawY();
			rawX = ev.getRawX();
			float deltaX = rawX - mLastX;
			float deltaY = rawY - mLastY;
	
			// 竖直方向滑动为主时才自动滚动
			if (Math.abs(deltaX) < Math.abs(deltaY)) {
				autoScroll = true;
			} else {
				autoScroll = false;
			}
	
			mLastX = ev.getRawX();
			mLastY = ev.getRawY();
	
			// A downward pull is capped at the full height before damping, and the event is
			// consumed here rather than passed to the refresh base.
			if (deltaY > 0 && mSearchView.getVisibleHeight() < mSearchViewHeight) {
				// 下拉
				mScrollOrientation = SCROLL_DOWN;
				if(deltaY > mSearchViewHeight){
					deltaY = mSearchViewHeight;
				}
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				return true;
			}else if(deltaY <= 0 && mSearchView.getVisibleHeight() >= 0) {
				// 上滑
				mScrollOrientation = SCROLL_UP;
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				return true;
			}else{
				return super.onTouchEvent(ev);
			}
			
		case MotionEvent.ACTION_DOWN:
			mLastX = ev.getRawX();
			mLastY = ev.getRawY();
			// A new touch stops a running snap, so the finger takes over at the current height.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float rawX, rawY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			rawY = ev.getRawY();
			rawX = ev.getRawX();
			if (rawY - mLastY <= mScaledTouchSlop
					&& rawX - mLastX <= mScaledTouchSlop) {
				autoScroll = false;
			}
			mLastX = ev.getRawX();
			mLastY = ev.getRawY();
			// Here the snap runs only if the gesture was mostly vertical.
			if (autoScroll && mSearchView.getVisibleHeight() >= 0 && mSearchView.getVisibleHeight() <= mSearchViewHeight) {
				int startY = mSearchView.getVisibleHeight();
				int dy = mSearchViewHeight - mSearchView.getVisibleHeight();
				if(mScrollOrientation == SCROLL_UP){
					if(mSearchView.getVisibleHeight() < mSearchViewHeight * MIDDLE){
						dy = -startY;
					}
				}
				mScroller.startScroll(0, startY, 0, dy, ANIMATION_DURATION);
				
				invalidate();
			}

			break;
		case MotionEvent.ACTION_DOWN:
			mLastX = ev.getRawX();
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			rawY = ev.getRawY();
			rawX = ev.getRawX();
			float deltaX = rawX - mLastX;
			float deltaY = rawY - mLastY;

			// 竖直方向滑动为主时才自动滚动
			if (Math.abs(deltaX) < Math.abs(deltaY)) {
				autoScroll = true;
			} else {
				autoScroll = false;
			}

			mLastX = ev.getRawX();
			mLastY = ev.getRawY();

			// While the header is partly open, moves resize it here as well, but the event is not
			// intercepted.
			if (mSearchView.getVisibleHeight() >= 0 && mSearchView.getVisibleHeight() < mSearchViewHeight) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				if (deltaY < 0) {
					mScrollOrientation = SCROLL_UP;
				} else {
					mScrollOrientation = SCROLL_DOWN;
				}
			}
			// Dragging up with the header fully open makes this layout take the gesture, so the
			// following events reach onTouchEvent, which shrinks the header.
			if (autoScroll && deltaY < 0 && mSearchViewHeight <= mSearchView.getVisibleHeight()) {
				return true;
			}

			break;

		}
		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * Animates from the current height to 0 over the same duration as the release snap.
	 */
	public void searchViewGoHide(){
		int startY = mSearchView.getVisibleHeight();
		int dy = -startY;
		mScroller.startScroll(0, startY, 0, dy, ANIMATION_DURATION);
		invalidate();
	}
	
}
