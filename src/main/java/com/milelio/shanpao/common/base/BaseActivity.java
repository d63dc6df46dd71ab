package com.milelio.shanpao.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import cn.zendarel.component.communication.user.entity.UserInfo;

import com.milelio.shanpao.common.progress.ProgressDialogUtil;
import com.milelio.shanpao.common.progress.SimleProgressDialog;

/**
 * Base of the app's plain screens: the current user, a progress dialog, a handler routed to
 * handlerMsg and the initView / initData / bindListener hooks that subclasses call themselves.
 */
public abstract class BaseActivity extends FragmentActivity {

	public UserInfo xUserInfo;
	protected Context context;
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handlerMsg(msg);
		}
	};
	private SimleProgressDialog mProgressDialog = null;

	/**
	 * 初始化View</br>需要先setContentView();再findViewById();
	 */
	protected abstract void initView();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 绑定监听器
	 */
	protected abstract void bindListener();

	/** Requests still awaited behind the progress dialog; the last reply closes it. */
	protected int pCount = 0;

	protected void handlerMsg(Message msg) {
		if (pCount > 0 && --pCount == 0) {
			closeProgressDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		xUserInfo = UserInfo.get();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user may have changed on another screen (login, logout, profile edit).
		xUserInfo = UserInfo.get();
	}

	protected void showProgressDialog(Context context, boolean isCancle) {
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialogUtil.showProgressDialog(context, isCancle);
		}
	}

	protected void showProgressDialog(boolean isCancle) {
		showProgressDialog(this, isCancle);
	}

	protected void closeProgressDialog() {
		if (mProgressDialog != null) {
			ProgressDialogUtil.closeProgressDialog(mProgressDialog);
			mProgressDialog = null;
		}
	}

	/** 带文字的加载框 */
	protected void showLoading(String msg) {
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialogUtil.showProgressDialogMsg(msg, this, true);
		}
	}

	protected void hideLoading() {
		closeProgressDialog();
	}

	/**
	 * 页面跳转
	 */
	protected void jumpToPage(Class<?> clz, Bundle bundle, boolean isReturn, int requestCode, boolean isFinish) {
		if (clz != null) {
			Intent starter = new Intent();
			starter.setClass(this, clz);
			if (bundle != null) {
				starter.putExtras(bundle);
			}
			if (isReturn) {
				startActivityForResult(starter, requestCode);
			} else {
				startActivity(starter);
			}
			if (isFinish) {
				this.finish();
			}
		}
	}

	protected void jumpToPage(Class<?> clz, Bundle bundle, boolean isFinish) {
		this.jumpToPage(clz, bundle, false, 0, isFinish);
	}

	protected void jumpToPage(Class<?> clz) {
		this.jumpToPage(clz, null, false, 0, false);
	}

	@Override
	protected void onDestroy() {
		closeProgressDialog();
		super.onDestroy();
	}
}
