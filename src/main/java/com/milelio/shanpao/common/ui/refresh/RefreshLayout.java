/*
 * Adds load-more paging to a SwipeRefreshLayout whose first child is a ListView or a
 * StickyListHeadersListView. On layout it finds that child, makes itself the child's scroll
 * listener and attaches a footer view. When scrolling changes state with the last row visible,
 * loading enabled and no load running, it marks loading, shows the footer and calls the
 * OnLoadListener. The caller must call setLoading(false) when the data arrives, which hides the
 * footer and allows the next load. Touch events reach the swipe-refresh base only while refresh is
 * enabled.
 */
package com.milelio.shanpao.common.ui.refresh;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.milelio.shanpao.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class RefreshLayout extends SwipeRefreshLayout implements
		AbsListView.OnScrollListener {

	/**
	 * At most one of these two is set, chosen by the type of the first child.
	 */
	private ListView mListView;
	private StickyListHeadersListView mHeaderListView;
	private View mListViewFooter;

	private OnLoadListener mOnLoadListener;
	/**
	 * The list's own scroll-listener slot is taken by this layout, so an outside listener is kept
	 * here and each callback is forwarded to it.
	 */
	private AbsListView.OnScrollListener scrollListener;

	private Context mContext;
	private boolean isLoading = false;
	private boolean isLoadingEnable = false;
	private boolean isRefreshEnable = false;
	/**
	 * addFootView is reached from layout, setOnLoadListener and setLoading in any order; this flag
	 * keeps the footer from being attached twice.
	 */
	private boolean isAddFootViewed = false;

	public interface OnLoadListener {
		void onLoad();
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public RefreshLayout(Context context) {
		this(context, null);
		mContext = context;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Children exist only after inflation, so the lookup waits for layout. If the first child
		// is neither list type, the lookup is retried on every layout.
		if (mListView == null && mHeaderListView == null) {
			getListView();
		}
	}

	private void getListView() {
		int childs = getChildCount();
		if (childs > 0) {
			View childView = getChildAt(0);
			if (childView instanceof ListView) {
				mListView = (ListView) childView;
				mListView.setOnScrollListener(this);
				ViewCompat.setNestedScrollingEnabled(mListView, true);
				addFootView();
			} else if (childView instanceof StickyListHeadersListView) {
				mHeaderListView = (StickyListHeadersListView) childView;
				mHeaderListView.setOnScrollListener(this);
				addFootView();
			}
		}
	}

	private boolean canLoad() {
		return isLoadingEnable && isBottom() && !isLoading;
	}
	
	private boolean isBottom() {
		if (mListView != null && mListView.getAdapter() != null) {
			return mListView.getLastVisiblePosition() == (mListView.getAdapter().getCount() - 1);
		}else if(mHeaderListView != null && mHeaderListView.getAdapter() != null){
			return mHeaderListView.getLastVisiblePosition() == (mHeaderListView.getAdapter().getCount() - 1);
		}
		return false;
	}
	
	private void loadData(){
		if (mOnLoadListener != null) {
			setLoading(true);
			mOnLoadListener.onLoad();
		}
	}

	/**
	 * This uses the footer created in setOnLoadListener, so that must be called first. It
	 * re-attaches the footer if it has been removed.
	 */
	public void setLoading(boolean loading) {
		isLoading = loading;
		if (isLoading) {
			addFootView();
			mListViewFooter.setVisibility(View.VISIBLE);
		} else {
			mListViewFooter.setVisibility(View.GONE);
		}
	}

	/**
	 * Each toggle hides the footer but leaves it attached.
	 */
	public void setLoadingEnable(boolean enable) {
		isLoadingEnable = enable;
		if (mListViewFooter != null) {
			mListViewFooter.setVisibility(View.GONE);
		}
	}

	/**
	 * If no list has been found yet, addFootView does nothing here and the footer is attached
	 * later from getListView.
	 */
	public void setOnLoadListener(OnLoadListener loadListener) {
		mOnLoadListener = loadListener;
		mListViewFooter = LayoutInflater.from(mContext).inflate(R.layout.listview_footer, null,
				false);
		mListViewFooter.setVisibility(View.GONE);
		addFootView();
	}
	
	private void addFootView(){
		if(!isAddFootViewed && mListViewFooter != null){
			if(mListView != null){
				isAddFootViewed = true;
				mListView.addFooterView(mListViewFooter);
			}else if(mHeaderListView != null){
				isAddFootViewed = true;
				mHeaderListView.addFooterView(mListViewFooter);
			}
		}
	}

	private void removeFootView(){
		if(mListView != null){
			mListView.removeFooterView(mListViewFooter);
			isAddFootViewed = false;
		}else if(mHeaderListView != null){
			mHeaderListView.removeFooterView(mListViewFooter);
			isAddFootViewed = false;
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollListener != null){
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		// The list's count includes the footer row. For example, 20 data rows plus the footer give
		// a count of 21, so loading starts once position 20 is visible. isLoading blocks repeat
		// calls while a load is running.
		int childCount = view.getCount() - 1;
		if (view.getLastVisiblePosition() == childCount && isLoadingEnable && !isLoading) {  
			loadData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if(scrollListener != null){
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
	
	public void addOnScrollListener(AbsListView.OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	/**
	 * Registering a refresh listener turns on the pull gesture; setOnRefresh(false) can turn it
	 * off again.
	 */
	@Override
	public void setOnRefreshListener(OnRefreshListener listener) {
		isRefreshEnable = true;
		super.setOnRefreshListener(listener);
	}

	public void setOnRefresh(boolean flag) {
		this.isRefreshEnable = flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While refresh is off, events are consumed without starting a refresh.
		if (isRefreshEnable) {
			return super.onTouchEvent(ev);
		} else {
			return true;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isRefreshEnable) {
			return super.onInterceptTouchEvent(ev);
		} else {
			// The base still sees the event, but returning false leaves the gesture with the child
			// list.
			super.onInterceptTouchEvent(ev);
			return false;
		}
	}

}
