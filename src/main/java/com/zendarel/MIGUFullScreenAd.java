package com.zendarel;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.utils.Logger2;
import com.zendarel.view.AdLayout;
import com.zendarel.view.FullScreenAdView;

public class MIGUFullScreenAd extends AdLayout {

	/**
	 * Static, so all instances share it: each create replaces it with the newest view.
	 */
	public static FullScreenAdView fullScreenAdView;
	private FullScreenAdView adView;
	/**
	 * Every successful create replaces this rather than reusing it, unlike the interstitial.
	 */
	private static MIGUFullScreenAd instance = null;

	private MIGUFullScreenAd(Context context, String adUnitId, float rate) {
		super(context);
		adView = new FullScreenAdView(context,this,adUnitId,adController, rate);
		fullScreenAdView = adView;
	}

	private MIGUFullScreenAd(Context context) {
		super(context);
	}

    /**
     * 创建全屏广告，默认满屏尺寸
     *
     * @param context  上下文
     * @param adUnitId 广告标识
     * @return MIGUFullScreenAd 返回MIGUFullScreenAd对象的实例。
     */
	public synchronized static MIGUFullScreenAd createFullScreenAd(Context context, String adUnitId) {
		return MIGUFullScreenAd.createFullScreenAd(context, adUnitId, 1.0f);
	}

    /**
     * 创建全屏广告，根据传入的比率设置广告尺寸
     *
     * @param context  上下文
     * @param adUnitId 广告标识
     * @param rate     广告的比例
     * @return MIGUFullScreenAd 返回MIGUFullScreenAd对象的实例。
     */
	public synchronized static MIGUFullScreenAd createFullScreenAd(Context context, String adUnitId, float rate) {
		if (TextUtils.isEmpty(adUnitId)||context==null) {
			Logger2.d("Ad_Android_SDK", "Ad constructor parameters error!");
			return null;
		} else if (!checkManifest(context)) {
			return null;
	     } else {
	    		// Rates outside 0..1 become 1. 0 is kept, and NaN fails both comparisons and
	    		// passes through unchanged.
	    		if(rate<0 || rate>1){
	    			rate = 1;
	    		}
	    		instance = new MIGUFullScreenAd(context, adUnitId, rate);
	    		return instance;
	    }
	}

	/**
     * 设置广告尺寸。
     * 
     * @param adSize 广告尺寸
     */
	public void setAdSize(MIGUAdSize adSize) {
    		if (adView != null)
    			adView.setAdSize(adSize);
    }
 
    /**
     * 加载配置好的广告
     */
    public synchronized void loadAd(MIGUAdListener listener) {
		if (adView != null)
			adView.loadAd(listener);
	}

	/**
	 * 销毁广告
	 *
	 */
	public void destroyAd() {
		if (adView != null)
			adView.destroyAd();
	}


	/**
     * 设置参数
     * 
     * @param key        参数名
     * @param value      参数值
     */
    public void setParameter(String key, String value) {
    		if (adView != null)
    			adView.setParameter(key, value);
    }


    /**
     * A single value resolves to the String overload above.
     */
    public void setParameter(String key, String... value) {
    		if (adView != null)
    			adView.setParameter(key, value);
    }

    /**
     * 设置广告显示超时值
     */


    public void setTimeOut(int timeOutMs) {
    		if (adView != null)
    			adView.setTimeOut(timeOutMs);
    }

    /**
     * 展示广告
     */
    public synchronized void showAd() {
		if (adView != null) {
			adView.showAd();
		}
	}

    @Override
    protected synchronized void destroy() {
        try {
            if (adView != null) {
                super.destroy();
                adView.release();
                // The posted reset runs later on the view's thread and clears the shared
                // instance only if it is still this one.
                adView.post(new Runnable() {
                    public void run() {
                        if (instance == MIGUFullScreenAd.this) {
                            instance = null;
                        }
                    }

                });
                if (fullScreenAdView == adView) {
                    fullScreenAdView = null;
                }
                adView = null;
                if (instance == this) {
                    instance = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The controller is detached before the superclass call, and any failure is logged instead of
     * thrown.
     */
    @Override
    protected void onDetachedFromWindow() {
        try {
            adController.detach();
            super.onDetachedFromWindow();
        } catch (Exception e) {
            Logger2.i("Ad_Android_SDK", "Error in FullscreenAd\'s onDetachedFromWindow: " + e.toString());
        }

    }
}
