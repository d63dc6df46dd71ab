package com.milelio.shanpao.tool;

import android.content.Context;

import com.milelio.shanpao.common.progress.SimleProgressDialog;

/**
 * One progress dialog for the whole app: showing a new one closes the one still open.
 */
public class ProgressDialogUtil {

	private static final ProgressDialogUtil instance = new ProgressDialogUtil();

	private SimleProgressDialog mDialog;

	public static ProgressDialogUtil getInstance() {
		return instance;
	}

	public void showProgressDialog(Context context, boolean needCancle) {
		closeProgressDialog();
		mDialog = com.milelio.shanpao.common.progress.ProgressDialogUtil.showProgressDialog(context, needCancle);
	}

	public void showProgressDialogMsg(String msg, Context context, boolean needCancle) {
		closeProgressDialog();
		mDialog = com.milelio.shanpao.common.progress.ProgressDialogUtil.showProgressDialogMsg(msg, context, needCancle);
	}

	public void closeProgressDialog() {
		com.milelio.shanpao.common.progress.ProgressDialogUtil.closeProgressDialog(mDialog);
		mDialog = null;
	}
}
