package com.milelio.shanpao.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import cn.zendarel.component.communication.user.entity.UserInfo;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.progress.ProgressDialogUtil;
import com.milelio.shanpao.common.progress.SimleProgressDialog;

/**
 * Base activity: no title bar, slide transitions, the current user and a progress dialog.
 */
public class BaseFragmentActivity extends FragmentActivity {

	protected FragmentManager fragmentManager = null;
	protected Context context;
	public UserInfo xUserInfo;
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handlerMsg(msg);
		}
	};
	private SimleProgressDialog mProgressDialog = null;

	protected void handlerMsg(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set. Subclasses must call
		// setContentView only after super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		fragmentManager = getSupportFragmentManager();
		xUserInfo = UserInfo.get();
	}

	@Override
	protected void onResume() {
		super.onResume();
		xUserInfo = UserInfo.get();
	}

	public void showProgressDialog(Context context, boolean isCancle) {
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialogUtil.showProgressDialog(context, isCancle);
		}
	}

	protected void showProgressDialog(boolean isCancle) {
		showProgressDialog(this, isCancle);
	}

	/**
	 * A progress dialog with this message; one already open is replaced.
	 */
	protected void showProgressDialogMsg(String msg, Context context, boolean isCancle) {
		closeProgressDialog();
		mProgressDialog = ProgressDialogUtil.showProgressDialogMsg(msg, context, isCancle);
	}

	public void closeProgressDialog() {
		if (mProgressDialog != null) {
			ProgressDialogUtil.closeProgressDialog(mProgressDialog);
			mProgressDialog = null;
		}
	}

	/**
	 * Every start from this activity slides the new screen in from the right while this one stays.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.frame_anim_base_slide_right_in,
				R.anim.frame_anim_base_slide_remain);
	}

	@Override
	public void finish() {
		// Slides this screen out to the right, with no enter animation for the screen beneath.
		overridePendingTransition(0, R.anim.frame_anim_base_slide_right_out);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		closeProgressDialog();
		super.onDestroy();
	}
}
