package com.zendarel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * One boot-screen ad item (an image or a video one): its material and texts, and the exposure
 * entry point. Items travel in a parcel; each kind writes its own fields after this part, which
 * holds none.
 */
public abstract class MIGUBootScreenAdDataItemRef implements Parcelable {

    public abstract String getAdType();

    public abstract String getAdMark();

    public abstract String getAdMarkFlag();

    public abstract String getAdOwner();

    public abstract String getAdOwnerFlag();

    public abstract String getDuration();

    public abstract String getIcon();

    public abstract String getImage();

    public abstract String getTitle();

    public abstract String getSubTitle();

    public abstract void onExposured(View view);

    public abstract void setContext(Context context);

    public abstract void setParameter(String key, String value);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
