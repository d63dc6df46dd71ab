package com.zendarel.bussiness.bootscreenad;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUBootScreenAdListener;
import com.zendarel.bussiness.AdConstants;
import com.zendarel.core.AdListener;

/**
 * <p>Desc：开机屏广告的请求入口</p>
 * Holds the settings of one boot-screen ad position, sends them with a BootScreenAdRequest and
 * hands its result to the listener on the main thread.
 */
public class BootScreenAdImpl implements BootScreenAdCallback {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final MIGUBootScreenAdListener listener;
	private final BootScreenAdRequest request;
	private final AdListener params;
	private ArrayMap<String, int[]> intArrayParams = null;
	private ArrayMap<String, String[]> stringArrayParams = null;

	public BootScreenAdImpl(Context context, String adUnitId, MIGUBootScreenAdListener listener) {
		this.listener = listener;
		AdListener adConfig = new AdListener(context, AdConstants.AdType.BOOTSCREEN, adUnitId);
		request = new BootScreenAdRequest(context, adConfig, this);
		params = adConfig;
	}

	/**
	 * @param count 请求的素材数量
	 */
	public void loadAd(int count) {
		request.setIntArrayParams(intArrayParams);
		request.setStringArrayParams(stringArrayParams);
		request.request(count);
	}

	public void setActBundle(Bundle bundle) {
		request.setExtras(bundle);
	}

	public void setClassName(String className) {
		request.setAdPosition(className);
	}

	public void setParameter(String key, String value) {
		params.setParameter(key, value);
	}

	/**
	 * Null or empty input is ignored and keeps any earlier array for the key.
	 */
	public void setStringArrayParameter(String key, String... value) {
		if (value == null || value.length <= 0) return;
		if (stringArrayParams == null)
			stringArrayParams = new ArrayMap<String, String[]>();
		stringArrayParams.put(key, value);
	}

	public void setIntArrayParameter(String key, int... value) {
		if (value == null || value.length <= 0) return;
		if (intArrayParams == null)
			intArrayParams = new ArrayMap<String, int[]>();
		intArrayParams.put(key, value);
	}

	public void setTimeout(long timeout) {
		request.setTimeout(timeout);
	}

	@Override
	public void onResult(final int code, final Object result) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				if (code == 0) {
					listener.onAdLoaded((BootScreenData) result);
				} else {
					listener.onAdFailed((MIGUAdError) result);
				}
			}
		});
	}
}
