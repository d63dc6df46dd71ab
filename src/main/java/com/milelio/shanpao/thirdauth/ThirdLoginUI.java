/*
 * Runs a WeChat, QQ or Weibo sign-in from an activity. It shows a progress dialog, gets an
 * authorisation and the user's profile from the platform helper, then passes them to AppLoginer to
 * log into the app. mListener holds the caller's listener for the attempt in progress.
 * callOnLoginFail and callOnLoginSuccess null it after the first report, so a dialog cancel, a
 * failed step or the server result delivers at most one outcome. Login types 1, 7 and 2 select
 * WeChat, QQ and Weibo in onThirdGetInfo.
 */
package com.milelio.shanpao.thirdauth;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ProgressBar;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareSDKUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.thirdauth.miguauth.AppLoginer;

import java.util.List;
import java.util.Map;

public class ThirdLoginUI
{
	AppLoginer.OnLoginListener mListener;
	Dialog mDialog;

	/**
	 * The dialog is created once and reused by later calls, tied to the activity given the first
	 * time; its transparent background leaves only the spinning ProgressBar visible.
	 */
	void showDialog(Activity activity) {
		if (mDialog == null) {
			mDialog = new Dialog(activity) {
				@Override
				protected void onCreate(Bundle savedInstanceState) {
					super.onCreate(savedInstanceState);
					setContentView(new ProgressBar(getContext()));
					getWindow().getDecorView().setBackgroundColor(0x00000000);
				}
			};
			mDialog.setCanceledOnTouchOutside(false);
			// A cancel reports auth_canceld through the pending listener and drops it, so later
			// callOnLogin calls reach no one; closeDialog's dismiss does not fire this listener.
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog) {
						if (mListener != null) {
							mListener.onLoginFail(0, SportUtils.toString(R.string.auth_canceld));
							mListener = null;
						}
					}
				});
		}
		mDialog.show();
	}

	void closeDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	public void wechatLogin(final Activity activity, AppLoginer.OnLoginListener listener) {
		// Without WeChat installed, the caller's listener fails directly, before mListener is set
		// or the dialog is shown.
		if (!ShareSDKUtils.isApkInstalledWx(activity.getApplicationContext())) {
			listener.onLoginFail(0, null);
			return;
		}
		mListener = listener;
		showDialog(activity);
		WXAuthUtils.getInstance().doAuth(activity, new OnAuthListener()
			{
				@Override
				public void onAuthReturn(boolean success) {
					if (success) {
						WXAuthUtils.getInstance().getInfo(activity, new OnDataListener()
							{
								@Override
								public void onData(Map<String, String> map) {
									if (map == null) {
										closeDialog();
										callOnLoginFail(0, null);
										return;
									}
									// WeChat passes no openId; the token is the one WXAuthUtils
									// stored during the auth that just finished.
									onThirdGetInfo(map, null, WXAuthUtils.getInstance().getAccessToken(), 1);
								}
							});
					} else {
						closeDialog();
						callOnLoginFail(0, null);
					}
				}
			});
	}

	public void qqLogin(Activity activity, AppLoginer.OnLoginListener listener) {
		// Unlike WeChat, a missing QQ app also shows a toast.
		if (!ShareSDKUtils.isApkInstalledQQ(activity)) {
			ToastUtil.show(SportUtils.toString(R.string.please_Installere_qq));
			listener.onLoginFail(0, null);
			return;
		}
		mListener = listener;
		showDialog(activity);
		QQAuthUtils.getInstance().doAuth(activity, new OnAuthListener()
			{
				@Override
				public void onAuthReturn(boolean success) {
					if (success) {
						QQAuthUtils.getInstance().getUserInfo(new QQAuthUtils.OnQQDataListener()
							{
								@Override
								public void onData(Map<String, String> map) {
									if (map != null) {
										ToastUtil.show(SportUtils.toString(R.string.auth_success_la));
										onThirdGetInfo(map, QQAuthUtils.getInstance().getOpenId(),
											QQAuthUtils.getInstance().getAccessToken(), 7);
									} else {
										closeDialog();
										callOnLoginFail(0, null);
									}
								}

								// Handled as a failure, with an accredit_fail toast instead of a
								// silent one.
								@Override
								public void onAuthLost() {
									closeDialog();
									ToastUtil.show(SportUtils.toString(R.string.accredit_fail));
									callOnLoginFail(0, null);
								}
							});
					} else {
						closeDialog();
						callOnLoginFail(0, null);
					}
				}
			});
	}

	public void weiboLogin(final Activity activity, AppLoginer.OnLoginListener listener) {
		mListener = listener;
		showDialog(activity);
		// A fresh WeiboAuthUtils per attempt holds the uid and token for this login only; Weibo
		// gets no install check.
		final WeiboAuthUtils weibo = new WeiboAuthUtils();
		weibo.doAuth(activity, new OnAuthListener()
			{
				@Override
				public void onAuthReturn(boolean success) {
					if (success) {
						weibo.getInfo(activity, new OnDataListener()
							{
								@Override
								public void onData(Map<String, String> map) {
									if (map == null) {
										closeDialog();
										callOnLoginFail(0, null);
										return;
									}
									onThirdGetInfo(map, weibo.getOpenId(), weibo.getAccessToken(), 2);
								}
							});
					} else {
						closeDialog();
						callOnLoginFail(0, null);
					}
				}
			});
	}

	/**
	 * Maps the login type to the matching AppLoginer call; any other type starts no login. On
	 * success the platform is recorded with AuthInfoManager under a different number: 1 to 3, 7 to
	 * 2, 2 to 4.
	 */
	void onThirdGetInfo(Map<String, String> map, String openId, String token, final int loginType) {
		AppLoginer.OnLoginListener listener = new AppLoginer.OnLoginListener()
			{
				@Override
				public void onLoginSuccess(@NonNull List<UserInfo> userInfoList) {
					closeDialog();
					callOnLoginSuccess(userInfoList);
					// saveAuthInfo runs even when the attempt was already cancelled and mListener
					// is null.
					if(loginType == 1) {
						AuthInfoManager.saveAuthInfo(3, null);
					}else if (loginType == 7) {
						AuthInfoManager.saveAuthInfo(2, null);
					}else if (loginType == 2){
						AuthInfoManager.saveAuthInfo(4, null);
					}
				}

				@Override
				public void onLoginFail(int errorCode, String errMsg) {
					closeDialog();
					callOnLoginFail(errorCode, errMsg);
				}
			};
		if (loginType == 1) {
			AppLoginer.loginByWechat(map, token, listener);
		} else if (loginType == 7) {
			AppLoginer.loginByQQ(map, openId, token, listener);
		} else if (loginType == 2) {
			AppLoginer.loginByWeibo(map, openId, token, listener);
		}

	}

	/**
	 * Both report helpers deliver to the listener once and then clear it, which keeps later
	 * callbacks from reaching the caller.
	 */
	void callOnLoginFail(int errorCode, String errorMsg) {
		if (mListener != null) {
			mListener.onLoginFail(errorCode, errorMsg);
			mListener = null;
		}
	}

	void callOnLoginSuccess(List<UserInfo> userInfoList) {
		if (mListener != null) {
			mListener.onLoginSuccess(userInfoList);
			mListener = null;
		}
	}
}
