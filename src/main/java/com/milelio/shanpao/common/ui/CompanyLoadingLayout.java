/*
 * Inflates a layout and switches three of its child views between loading, error and hidden
 * states. initView must run first because every other method uses the views it looks up. In the
 * error state, tapping the refresh view returns to loading and notifies the callback.
 */
package com.milelio.shanpao.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.milelio.shanpao.R;

public class CompanyLoadingLayout {
	private Context mContext;
	private View loading_container;
	private View loading_loading;
	private View loading_refresh;
	private OnLoadingCallBack mCallBack;

	public View initView(Context context, int rid, OnLoadingCallBack callBack) {
		mContext = context;
		View v = LayoutInflater.from(mContext).inflate(rid, null);
		loading_container = v.findViewById(R.id.loading_container);
		loading_loading = v.findViewById(R.id.loading_loading);
		loading_refresh = v.findViewById(R.id.loading_refresh);
		mCallBack = callBack;
		showLoading();
		return v;
	}

	public void showLoading() {
		loading_container.setVisibility(View.VISIBLE);
		loading_loading.setVisibility(View.VISIBLE);
		loading_refresh.setVisibility(View.GONE);
	}

	public void showSuccess() {
		loading_container.setVisibility(View.GONE);
	}

	public void showError() {
		loading_container.setVisibility(View.VISIBLE);
		loading_loading.setVisibility(View.GONE);
		loading_refresh.setVisibility(View.VISIBLE);
		// The listener is attached each time the error state is shown.
		loading_refresh.setOnClickListener(click);
	}

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Without a callback, a tap leaves the error state showing.
			if (mCallBack != null) {
				showLoading();
				mCallBack.onLoadingRefresh();
			}
		}
	};

	public interface OnLoadingCallBack {
		public void onLoadingRefresh();
	}
}
