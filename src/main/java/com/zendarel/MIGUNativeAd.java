/*
 * Native-ad facade. It clamps the batch count and forwards parameters and the timeout to its
 * NativeAdLoader.
 */
package com.zendarel;

import android.content.Context;

import com.zendarel.bussiness.nativead.NativeAdLoader;

public class MIGUNativeAd {
	
	private NativeAdLoader nativeAd;
	
	public MIGUNativeAd(Context context,String appId,MIGUNativeAdListener listener){
		nativeAd = new NativeAdLoader(context ,appId, listener);
	}
    /**
     * 载入广告
     * @param count 取值限制在1-30之间
     */
	public void loadAd(int count) {
		// Clamps the count into 1 to 30 before requesting: 0 becomes 1, and 50 becomes 30.
		int num = count > 30 ? 30 : count;
		num = num < 1 ? 1 : num;
		nativeAd.requestBatch(num);
	}

	public void setParameter(String key, String value) {
		if(nativeAd!=null){
			nativeAd.setParameter(key, value);
		}
	}


	/**
	 * A single String value binds to the non-varargs overload, so this overload handles zero
	 * values or several.
	 */
	public void setParameter(String key, String... value) {
		if(nativeAd!=null){
			nativeAd.setStringArrayParameter(key, value);
		}
	}

	public void setParameter(String key, int... value) {
		if(nativeAd!=null){
			nativeAd.setIntArrayParameter(key, value);
		}
	}
	
	public void setTimeOut(int timeout){
		if(nativeAd!=null){
			nativeAd.setTimeout(timeout);
		}
	}
}
