package com.milelio.shanpao.common.ui.refresh.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * Load-more footer of XListView: a hint, a progress view while loading, and the "no more" line
 * shown once the list has no further pages (when setShowNoMoreView(true)).
 */
public class XListViewFooter extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private View mContentView;
	private View mProgressBar;
	private TextView mHintView;
	private View mNoMoreView;
	private boolean mShowNoMoreView = false;
	private int mState = STATE_NORMAL;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mContentView = moreView.findViewById(R.id.xlistview_footer_content);
		mProgressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
		mNoMoreView = moreView.findViewById(R.id.xlistview_footer_no_more);
	}

	public int getState() {
		return mState;
	}

	public void setState(int state) {
		mHintView.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_LOADING) {
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText(R.string.xlistview_footer_hint_normal);
		}
		mState = state;
	}

	public void setBottomMargin(int height) {
		if (height < 0) return;
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/** Hides the load-more content (load-more off). */
	public void hide() {
		mContentView.setVisibility(View.GONE);
		mNoMoreView.setVisibility(mShowNoMoreView ? View.VISIBLE : View.GONE);
	}

	/** Shows the load-more content (load-more on). */
	public void show() {
		mContentView.setVisibility(View.VISIBLE);
		mNoMoreView.setVisibility(View.GONE);
	}

	/** Whether the "no more" line shows while load-more is off. */
	public void setShowNoMoreView(boolean showNoMoreView) {
		this.mShowNoMoreView = showNoMoreView;
		if (mContentView.getVisibility() != View.VISIBLE) {
			mNoMoreView.setVisibility(showNoMoreView ? View.VISIBLE : View.GONE);
		}
	}

	public void setNoMoreViewVisible(int visibility) {
		mNoMoreView.setVisibility(visibility);
	}
}
