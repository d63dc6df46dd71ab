/*
 * Interstitial-ad facade built as a process-wide singleton. createInterstitialAd builds at most
 * one instance and, through its constructor, one static InterstitialAdView. Every instance method
 * forwards to that static view. destroy clears both statics, so the next create starts fresh.
 */
package com.zendarel;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.utils.Logger2;
import com.zendarel.view.AdLayout;
import com.zendarel.view.InterstitialAdView;

public class MIGUInterstitialAd extends AdLayout {
	/**
	 * Static and shared: every call acts on this single view, whichever instance makes it.
	 */
	public static InterstitialAdView interstitialAdView;
	private static MIGUInterstitialAd instance = null;

	private MIGUInterstitialAd(Context context, String adUnitId) {
		super(context);	
		interstitialAdView = new InterstitialAdView(context, this, adUnitId, adController);
	}

	private MIGUInterstitialAd(Context context) {
		super(context);
	}

	/**
	 * Synchronized on the class. Once an instance exists, later calls return it and ignore their
	 * context and adUnitId; they still return null on invalid arguments or when checkManifest
	 * fails.
	 */
	public synchronized static MIGUInterstitialAd createInterstitialAd(Context context, String adUnitId) {
	    	if (TextUtils.isEmpty(adUnitId)||context==null) {
			return null;
		} else if (!checkManifest(context)) {
	    		return null;
	    } else {
	    	if (instance == null)
		    	instance = new MIGUInterstitialAd(context, adUnitId);
	    		return instance;
	    }
	}
	
	/**
     * 设置广告尺寸。
     * 
     * @param adSize 广告尺寸
     */
    public void setAdSize(MIGUAdSize adSize) {
		if (interstitialAdView != null)
			interstitialAdView.setAdSize(adSize); 
    }

    /**
     * 加载配置好的广告
     */
    public synchronized void loadAd(MIGUAdListener listener) {
		if (interstitialAdView != null)
			interstitialAdView.loadAd(listener); 
	}

	/**
	 * 销毁广告
	 *
	 */
	public void destroyAd() {
		if (interstitialAdView != null)
			interstitialAdView.destroyAd();
	}


    /**
     * 设置参数
     * 
     * @param value 参数值
     */
    public void setParameter(String key, String value) {
		if (interstitialAdView != null)
			interstitialAdView.setParameter(key, value); 
    }

  
    public void setParameter(String key, String... value) {
		if (interstitialAdView != null)
			interstitialAdView.setParameter(key, value); 
    }

    /**
     * 设置广告显示超时值
     * @param timeOutMs 超时值
     */
    public void setTimeOut(int timeOutMs) {
		if (interstitialAdView != null)
			interstitialAdView.setTimeOut(timeOutMs); 
    }
    
    /**
     * 展示广告
     */
    public synchronized void showAd(){
    		if (interstitialAdView != null) {
    			interstitialAdView.showAd();
    		}  
    }

	@Override
	protected void destroy() {
		try {
			// Guarding on the static view makes a second destroy a no-op. The view is released and
			// then destroyed before both statics are cleared; exceptions are printed, not
			// rethrown.
			if (interstitialAdView != null) {
				super.destroy();
				interstitialAdView.release();
				interstitialAdView.destroy();
				interstitialAdView = null;
				instance = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Detaches the controller after the superclass detach. A failure in either step is
            // logged at info level and swallowed.
            super.onDetachedFromWindow();
            adController.detach();
        } catch (Exception e) {
            Logger2.i("Ad_Android_SDK", "Error in InterstitialAd\'s onDetachedFromWindow: " + e.toString());
        }

    }
}
