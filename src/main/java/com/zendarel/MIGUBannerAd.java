/*
 * Public banner-ad facade. The factory validates its inputs, then builds a BannerAdView tied to
 * this layout's adController. Every other call is forwarded to that view. The view is held only
 * through a WeakReference, so each forwarder quietly does nothing once the reference is cleared or
 * destroy has run.
 */
package com.zendarel;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.utils.Logger2;
import com.zendarel.view.AdLayout;
import com.zendarel.view.BannerAdView;

import java.lang.ref.WeakReference;

public class MIGUBannerAd extends AdLayout {

	/**
	 * get() can return null once the view has no strong references elsewhere. That is why every
	 * use checks both the reference and its referent.
	 */
	public WeakReference<BannerAdView> bannerView;

	private MIGUBannerAd(Context context, String adUnitId) {
		super(context);
		bannerView = new WeakReference<BannerAdView>(new BannerAdView(context, this, adUnitId, adController));
	}

	private MIGUBannerAd(Context context) {
		super(context);
	}

	/**
	 * Returns null when adUnitId is empty, when context is null, or when checkManifest rejects the
	 * context. Callers must therefore null-check the result.
	 */
	public static MIGUBannerAd createBannerAd(Context context, String adUnitId) {
		if (TextUtils.isEmpty(adUnitId)||context==null) {
			Logger2.d("Ad_Android_SDK", "Ad constructor parameters error!");
			return null;
		} else if (!checkManifest(context)) {
			Logger2.d("Ad_Android_SDK", "please check your uses-permission");
			return null;
		} else
			return new MIGUBannerAd(context, adUnitId);
	}

	public synchronized void loadAd(MIGUAdListener listener) {
		if (bannerView != null && bannerView.get() != null)
			bannerView.get().loadAd(listener);
	}

	public void setAdSize(MIGUAdSize adSize) {
		if (bannerView != null && bannerView.get() != null)
			bannerView.get().setAdSize(adSize);
	}

	public void setParameter(String key, String value) {
		if (bannerView != null && bannerView.get() != null)
			bannerView.get().setParameter(key, value);
	}

	/**
	 * A call with a single String argument resolves to the non-varargs overload above, so this
	 * overload receives zero values or several.
	 */
	public void setParameter(String key, String... value) {
		if (bannerView != null && bannerView.get() != null)
			bannerView.get().setParameter(key, value);
	}

	public void setTimeOut(int timeOutMs) {
		if (bannerView != null && bannerView.get() != null)
			bannerView.get().setTimeOut(timeOutMs);
	}

	public synchronized String getAdType() {
		if (bannerView != null && bannerView.get() != null) {
			return bannerView.get().getAdType();
		}
		return null;
	}
	public synchronized void showAd() {
		if (bannerView != null && bannerView.get() != null) {
			bannerView.get().showAd();
		}
	}

	@Override
	public synchronized void destroy() {
		try {
		if (bannerView != null) {
			super.destroy();
			if (bannerView != null && bannerView.get() != null)
				bannerView.get().release();
			bannerView = null;
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
