/*
 * Thin facade over BootScreenAdImpl. It clamps the load timeout and forwards parameters to the
 * matching typed setter.
 */
package com.zendarel;

import android.content.Context;
import android.os.Bundle;

import com.zendarel.bussiness.bootscreenad.BootScreenAdImpl;

public class MIGUBootScreenAd {
	
	private BootScreenAdImpl bootScreenAd;
	
	public MIGUBootScreenAd(Context context,String appId,MIGUBootScreenAdListener listener){
		bootScreenAd = new BootScreenAdImpl(context,appId,listener);
	}
    /**
     * 载入广告
     * @param timeout 取值限制在1-30之间
     */
	public void loadAd(int timeout) {
		// Clamps the timeout into 1 to 30: for example, 45 becomes 30, and 0 or a negative value
		// becomes 1.
		if(timeout>30){
			timeout = 30;
		}
		if(timeout<1){
			timeout = 1;
		}
		bootScreenAd.loadAd(timeout);
	}

	public void setActBundle(Bundle bundle){
		if(bootScreenAd!=null){
			bootScreenAd.setActBundle(bundle);
		}
	}
	
	public void setClassName(String className){
		if(bootScreenAd!=null){
			bootScreenAd.setClassName(className);
		}
	}
	
	public void setParameter(String key, String value) {
		if(bootScreenAd!=null){
			bootScreenAd.setParameter(key, value);
		}
	}


	/**
	 * setParameter(key, "x") binds to the single-String overload, because Java tries non-varargs
	 * matches before varargs ones.
	 */
	public void setParameter(String key, String... value) {
		if(bootScreenAd!=null){
			bootScreenAd.setStringArrayParameter(key, value);
		}
	}

	public void setParameter(String key, int... value) {
		if(bootScreenAd!=null){
			bootScreenAd.setIntArrayParameter(key, value);
		}
	}
	
	/**
	 * Passed through unclamped, unlike the timeout given to loadAd.
	 */
	public void setTimeout(long timeout){
		if(bootScreenAd!=null){
			bootScreenAd.setTimeout(timeout);
		}
	}
}
