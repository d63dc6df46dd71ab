package com.zendarel;

import android.view.View;

/**
 * One ad item as the app sees it: its marks and owner, plus the exposure and click entry points.
 */
public interface MIGUAdDataRef {

    String getAdType();

    String getAdMark();

    String getAdMarkFlag();

    String getAdOwner();

    String getAdOwnerFlag();

    void onEventListener(MIGUAdItemEventListener listener);

    void onExposured(View adView);

    void onClick(View adView);
}
