/*
 * Keeps the WeChat login for the app in one shared instance. It holds the openid, the access token
 * and the refresh token, with their expiry times in milliseconds. These are loaded from
 * AuthSpUtils on creation and written back whenever they change. autoAuth reuses a valid token, or
 * else trades an unexpired refresh token for a new access token through WXApiUtils, or else falls
 * back to a full doAuth. onAuthComplete stores the result of that full authorisation.
 */
package com.milelio.shanpao.thirdauth;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.zendarel.component.user.AuthSpUtils;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.login.LoginOfThird;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WXAuthUtils extends AuthBase
{
	static WXAuthUtils instance;
	IWXAPI api;

	String openId;
	String accessToken;
	long tokenExpiresTime;

	String refreshToken;
	/**
	 * Thirty days: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms; the L suffix keeps the product in
	 * long arithmetic.
	 */
	final long REFRESH_TOKEN_EXPIRES_IN_MILLIS = 30L * 24 * 60 * 60 * 1000;
	long refreshTokenExpiresTime;
	Context context;

	public static void init(String appId, String appSecret) {
		WXAuthUtils.APP_ID = appId;
		WXAuthUtils.APP_SECRET = appSecret;
		instance = new WXAuthUtils(ShanPaoApplication.getInstance());
	}

	/**
	 * Throws if called before init; the static block below runs init when the class loads.
	 */
	public static WXAuthUtils getInstance() {
		if (instance == null) {
			throw new IllegalStateException("WXAuthUtils NOT INIT");
		}
		return instance;
	}

	static {
		// Static initializers run in textual order, so init executes before the APP_ID and
		// APP_SECRET declarations; those have no initializer, so the values set here are kept.
		init(LoginOfThird.WEIXIN_APP_ID(), LoginOfThird.WEIXIN_APP_SECRET());
	}
	static String APP_ID;
	static String APP_SECRET;

	private WXAuthUtils(Context context) {
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, APP_ID);

		openId = AuthSpUtils.getString("wx_open_id", null);
		accessToken = AuthSpUtils.getString("wx_access_token", null);
		tokenExpiresTime = AuthSpUtils.getLong("wx_access_token_expires_out_time", 0);

		refreshToken = AuthSpUtils.getString("wx_refresh_token", null);
		refreshTokenExpiresTime = AuthSpUtils.getLong("wx_refresh_token_expires_out_time", 0);
	}

	@Override
	public void setAuth(String openId, String accessToken, long accessTokenExpireTimeInSecond, String refreshToken) {

	}

	/**
	 * Authorised only with a non-empty openid and token and a current time before
	 * tokenExpiresTime, which is 0 when nothing is stored.
	 */
	@Override
	public boolean isAuthed() {
		return !TextUtils.isEmpty(openId)
			&& !TextUtils.isEmpty(accessToken)
			&& System.currentTimeMillis() < tokenExpiresTime;
	}

	/**
	 * Removes only the access-token keys, so the refresh token and its expiry stay and a later
	 * autoAuth can still refresh; returns false and changes nothing when not authorised.
	 */
	@Override
	public boolean clearAuth() {
		if (isAuthed()) {
			openId = null;
			accessToken = null;
			tokenExpiresTime = 0;
			AuthSpUtils.remove("wx_open_id",
				"wx_access_token",
				"wx_access_token_expires_out_time");
			return true;
		}
		return false;
	}

	@Override
	public void autoAuth(final Activity activity, final OnAuthListener listener) {
		if (isAuthed()) {
			listener.onAuthReturn(true);
			return;
		}
		// The refresh path is tried only while the stored refresh token is within its 30-day
		// window.
		if (!TextUtils.isEmpty(refreshToken)
			&& System.currentTimeMillis() < refreshTokenExpiresTime) {
			// 获取新的access_token
			WXApiUtils.refreshToken(APP_ID, refreshToken, new OnDataListener()
				{
					@Override
					public void onData(Map<String, String> map) {
						// An empty refresh reply, or a missing or non-numeric expires_in, falls
						// back to interactive doAuth.
						if (map == null || map.isEmpty()) {
							doAuth(activity, listener);
							return;
						}
						try {
							accessToken = map.get("access_token");
							// expires_in is in seconds: "7200" gives now + 7,200,000 ms; the
							// openid is left as it was.
							tokenExpiresTime = System.currentTimeMillis() + Integer.parseInt(map.get("expires_in")) * 1000;
							// refreshTokenExpiresTime 不变
							AuthSpUtils.putting("wx_access_token",
								accessToken)
								.putLong("wx_access_token_expires_out_time", tokenExpiresTime)
								.commit();
							listener.onAuthReturn(true);
						} catch (Exception e) {
							e.printStackTrace();
							doAuth(activity, listener);
						}
					}
				});
		} else {
			doAuth(activity, listener);
		}
	}

	@Override
	public void doAuth(Activity activity, OnAuthListener listener) {
		doAuth(activity, SHARE_MEDIA.WEIXIN, listener);
	}

	/**
	 * Any parse failure, such as a missing expires_in, reports false; fields assigned before the
	 * failure stay in memory, but nothing is written to AuthSpUtils.
	 */
	@Override
	public void onAuthComplete(Map<String, String> map, OnAuthListener listener) {
		try {
			openId = map.get("openid");

			accessToken = map.get("access_token");
			tokenExpiresTime = System.currentTimeMillis() + (Integer.parseInt(map.get("expires_in")) * 1000);

			refreshToken = map.get("refresh_token");
			// The refresh token's expiry is computed locally as 30 days from now, not read from
			// the reply.
			refreshTokenExpiresTime = System.currentTimeMillis() + REFRESH_TOKEN_EXPIRES_IN_MILLIS;

			AuthSpUtils.putting("wx_open_id", openId).putString("wx_access_token", accessToken)
				.putLong("wx_access_token_expires_out_time", tokenExpiresTime)
				.putString("wx_refresh_token", refreshToken)
				.putLong("wx_refresh_token_expires_out_time", refreshTokenExpiresTime)
				.commit();
			listener.onAuthReturn(true);
		} catch (Exception e) {
			listener.onAuthReturn(false);
		}
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}
	public void getInfo(Activity activity, OnDataListener listener) {
		getInfo(activity, SHARE_MEDIA.WEIXIN, listener);
	}

	public void onResp(BaseResp resp) {
		if (resp != null) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				if (resp instanceof SendAuth.Resp) {
				}
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				//发送取消
			}
		}
	}
}
