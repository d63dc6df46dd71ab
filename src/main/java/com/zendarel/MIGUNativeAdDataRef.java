package com.zendarel;

import android.view.View;

/**
 * One item of a native ad batch: its material and texts, and the exposure, download and dial
 * actions. The image and video kinds add their own members.
 */
public interface MIGUNativeAdDataRef {

    String getAdType();

    String getAdMark();

    String getAdMarkFlag();

    String getAdOwner();

    String getAdOwnerFlag();

    int getMaterialStyle();

    String getIcon();

    String getTitle();

    String getSubTitle();

    String getDuration();

    boolean isDownLoading();

    void onExposured(View adView);

    void onDownload(View adView);

    void onCalled();
}
