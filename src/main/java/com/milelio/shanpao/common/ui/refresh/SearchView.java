package com.milelio.shanpao.common.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.milelio.shanpao.R;

/**
 * Search box that SearchViewRefreshLayout pulls down above its list. Its content (fl_content)
 * keeps its full height; only the visible height of the container changes with the drag.
 */
public class SearchView extends LinearLayout {

	private LinearLayout mContainer;

	public SearchView(Context context) {
		super(context);
		initView(context);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// The search box starts hidden: height 0.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.refresh_search_view, null);
		addView(mContainer, lp);
		setGravity(android.view.Gravity.BOTTOM);
	}

	public void setVisibleHeight(int height) {
		if (height < 0) height = 0;
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		return mContainer.getLayoutParams().height;
	}
}
