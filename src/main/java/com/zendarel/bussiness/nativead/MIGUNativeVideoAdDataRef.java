package com.zendarel.bussiness.nativead;

import android.content.Context;
import android.view.View;

import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUVideoAdItemEventListener;

/**
 * Native video ad item (material_style 7): the native members plus the video, its playback
 * tracking (start, middle, over) and its play state and progress.
 */
public abstract class MIGUNativeVideoAdDataRef implements MIGUNativeAdDataRef {

	public abstract void onEventListener(MIGUVideoAdItemEventListener listener);

	public abstract String getVideoUrl();

	public abstract void onClicked(View videoView);

	/**
	 * Hook for a download asked for from the ad view; subclasses start it after calling this.
	 */
	@Override
	public void onDownload(View adView) {
	}

	/**
	 * Hook for pausing the download; subclasses cancel the running download after calling this.
	 */
	public void onDownloadPause() {
	}

	public abstract void onStart();

	public abstract void onMiddle();

	public abstract void onOver();

	public abstract String getImage();

	public abstract String getMime();

	public abstract void setContext(Context context);

	public abstract void setParameter(String key, String value);

	public abstract int getPlayState();

	public abstract int getPlayProgress();

	public abstract void setPlayProgress(int progress);

	public abstract void setPlayState(int state);
}
