package com.zendarel;

import android.content.Context;
import android.view.View;

/**
 * One video ad item: its video, marks and owner, and the click, exposure and playback tracking
 * entry points.
 */
public abstract class MIGUVideoAdDataRef {

    public abstract String getAdMark();

    public abstract String getAdMarkFlag();

    public abstract String getAdOwner();

    public abstract String getAdOwnerFlag();

    public abstract String getDuration();

    public abstract String getVideoUrl();

    public abstract void onClicked(View clickedView);

    public abstract void onEventListener(MIGUVideoAdItemEventListener listener);

    public abstract void onExposured(View view);

    public abstract void onStart();

    public abstract void onMiddle();

    public abstract void onOver();

    public abstract void setContext(Context context);

    public abstract void setParameter(String key, String value);
}
