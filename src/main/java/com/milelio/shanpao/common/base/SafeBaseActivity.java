package com.milelio.shanpao.common.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;

import com.milelio.shanpao.R;

/**
 * Base of the screens that handle passwords and codes: the window is kept out of screenshots
 * (FLAG_SECURE), and leaving the screen by anything but the app's own action warns the user that
 * the app went to the background.
 */
public class SafeBaseActivity extends SPBaseActivity {

	protected Context context;
	public UserInfo xUserInfo;
	/** Set before the app itself opens another screen or app, so onStop does not warn. */
	private boolean mSelfAction = false;

	@Override
	protected boolean useSecure() {
		return true;
	}

	/**
	 * No title bar unless a subclass supplies one.
	 */
	@Override
	protected TitleParams getTitleParams() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		xUserInfo = UserInfo.get();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSelfAction = false;
		xUserInfo = UserInfo.get();
	}

	public void setSelfAction() {
		mSelfAction = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!mSelfAction && !isFinishing()) {
			Toast.makeText(getApplicationContext(), R.string.safe_base_left_app, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void finish() {
		mSelfAction = true;
		super.finish();
	}

	public void showProgressDialog(boolean isCancle) {
		showProgressDialog(this, isCancle);
	}

	@Override
	protected void onDestroy() {
		closeProgressDialog();
		super.onDestroy();
	}
}
