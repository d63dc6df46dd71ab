package com.milelio.shanpao.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment of a ViewPager that builds its views lazily: onFirstUserVisible runs the first time the
 * page is both created and shown to the user, onUserVisible on every later showing.
 */
public abstract class BaseViewPagerFragment extends Fragment {

	/** The page came back into view because its screen resumed. */
	public static final int VISIBLE_TYPE_RESUME = 1;
	/** The page was switched to in its pager. */
	public static final int VISIBLE_TYPE_SWITCH = 2;

	protected Context mContext;
	protected View mContentView;
	private boolean mFirstVisibleDone = false;

	/** A layout id (Integer) or a View. */
	protected abstract Object getContentView();

	protected abstract void onFirstUserVisible();

	public void onUserVisible(int type) {
	}

	/** Whether onResume of a shown page counts as a new showing. */
	protected boolean isInvokeVisibleOnResume() {
		return false;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (mContentView == null) {
			Object contentView = getContentView();
			if (contentView instanceof Integer) {
				mContentView = inflater.inflate((Integer) contentView, container, false);
			} else if (contentView instanceof View) {
				mContentView = (View) contentView;
			}
		} else if (mContentView.getParent() instanceof ViewGroup) {
			((ViewGroup) mContentView.getParent()).removeView(mContentView);
		}
		return mContentView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getUserVisibleHint()) {
			dispatchVisible(VISIBLE_TYPE_SWITCH);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && mContentView != null && isAdded()) {
			dispatchVisible(VISIBLE_TYPE_SWITCH);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mFirstVisibleDone && getUserVisibleHint() && isInvokeVisibleOnResume()) {
			onUserVisible(VISIBLE_TYPE_RESUME);
		}
	}

	private void dispatchVisible(int type) {
		if (!mFirstVisibleDone) {
			mFirstVisibleDone = true;
			onFirstUserVisible();
		} else {
			onUserVisible(type);
		}
	}

	public View findViewById(int id) {
		return mContentView == null ? null : mContentView.findViewById(id);
	}
}
