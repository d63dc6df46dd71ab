/*
 * Wraps Weibo (SHARE_MEDIA.SINA) authorisation through AuthBase and keeps the returned uid and
 * access token in memory only, to be read right after a login.
 */
package com.milelio.shanpao.thirdauth;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WeiboAuthUtils extends AuthBase
{
	String openId;
	String accessToken;

	@Override
	public void setAuth(String openId, String accessToken, long accessTokenExpireTimeInSecond, String refreshToken) {

	}

	@Override
	public boolean isAuthed() {
		return false;
	}

	@Override
	public boolean clearAuth() {
		return false;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	@Override
	public void autoAuth(Activity activity, OnAuthListener listener) {

	}

	@Override
	public void doAuth(Activity activity, OnAuthListener listener) {
		doAuth(activity, SHARE_MEDIA.SINA, listener);
	}

	/**
	 * A null map reports failure; otherwise uid becomes openId and the callback reports success,
	 * even if either value is absent.
	 */
	@Override
	public void onAuthComplete(Map<String, String> map, OnAuthListener listener) {
		if (map == null) {
			listener.onAuthReturn(false);
			return;
		}
		openId = map.get("uid");
		accessToken = map.get("access_token");
		listener.onAuthReturn(true);
	}

	public void getInfo(Activity activity, OnDataListener listener) {
		getInfo(activity, SHARE_MEDIA.SINA, listener);
	}
}
