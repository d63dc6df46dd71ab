/*
 * Base fragment that declares the same initView, initData and bindListener steps as BaseActivity
 * and holds one progress dialog shown and closed through ProgressDialogUtil.
 */
package com.project.activity;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.milelio.shanpao.common.progress.ProgressDialogUtil;
import com.milelio.shanpao.common.progress.SimleProgressDialog;

public abstract class BaseFragment extends Fragment {

	private SimleProgressDialog mProgressDialog = null;
	
	protected abstract void initView();

	protected abstract void initData();

	protected abstract void bindListener();

	protected void showProgressDialogMsg(String msg, Context context,
			boolean isCancle) {
		// Unlike BaseActivity, each show call replaces the held dialog without checking for an
		// existing one, and closeProgressDialog hands over the field even when it is null.
		mProgressDialog = ProgressDialogUtil.showProgressDialogMsg(msg,
				context, isCancle);
	}

	protected void showProgressDialog(Context context, boolean isCancle) {
		mProgressDialog = ProgressDialogUtil.showProgressDialog(context,
				isCancle);
	}

	protected void closeProgressDialog() {
		ProgressDialogUtil.closeProgressDialog(mProgressDialog);
		mProgressDialog = null;
	}
}
