package com.milelio.shanpao.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.zendarel.component.communication.user.entity.UserInfo;

import com.milelio.shanpao.common.progress.ProgressDialogUtil;
import com.milelio.shanpao.common.progress.SimleProgressDialog;

/**
 * Fragment的基类：根布局 layout_view、当前用户、进度框和 handler。子类在 onCreateView 中填充
 * layout_view 并自己调用 initView / initData / bindListener。
 */
public abstract class BaseFragment extends Fragment {

	protected View layout_view = null;
	protected Context context;
	public FragmentManager fragmentManager = null;
	public UserInfo xUserInfo;
	/**
	 * Every message goes through handlerMsg, so subclasses override only that method.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handlerMsg(msg);
		}
	};
	private SimleProgressDialog mProgressDialog = null;

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void bindListener();

	protected void handlerMsg(Message msg) {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		this.fragmentManager = getFragmentManager();
		this.xUserInfo = UserInfo.get();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.xUserInfo = UserInfo.get();
	}

	protected void showProgressDialog(Context context, boolean isCancle) {
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialogUtil.showProgressDialog(context, isCancle);
		}
	}

	protected void showProgressDialog(boolean isCancle) {
		showProgressDialog(context, isCancle);
	}

	/**
	 * A progress dialog with this message; one already open is replaced.
	 */
	protected void showProgressDialogMsg(String msg, Context context, boolean isCancle) {
		closeProgressDialog();
		mProgressDialog = ProgressDialogUtil.showProgressDialogMsg(msg, context, isCancle);
	}

	protected void closeProgressDialog() {
		if (mProgressDialog != null) {
			ProgressDialogUtil.closeProgressDialog(mProgressDialog);
			mProgressDialog = null;
		}
	}

	@Override
	public void onDestroy() {
		closeProgressDialog();
		super.onDestroy();
	}
}
