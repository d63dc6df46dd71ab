package com.milelio.shanpao.common.base;

import android.content.Context;

import com.milelio.shanpao.common.progress.ProgressDialogUtil;

/**
 * BaseFragmentActivity with a progress dialog that shows a message.
 */
public class ShanpaoBaseActivity extends BaseFragmentActivity {

	protected void showProgressDialogMsg(String msg, Context context, boolean isCancle) {
		closeProgressDialog();
		mMsgDialog = ProgressDialogUtil.showProgressDialogMsg(msg, context, isCancle);
	}

	private com.milelio.shanpao.common.progress.SimleProgressDialog mMsgDialog;

	@Override
	public void closeProgressDialog() {
		super.closeProgressDialog();
		if (mMsgDialog != null) {
			ProgressDialogUtil.closeProgressDialog(mMsgDialog);
			mMsgDialog = null;
		}
	}
}
