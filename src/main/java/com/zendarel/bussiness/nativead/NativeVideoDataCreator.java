package com.zendarel.bussiness.nativead;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a NativeVideoData from a Parcel through its Parcel constructor.
 */
class NativeVideoDataCreator implements Parcelable.Creator<NativeVideoData> {

    @Override
    public NativeVideoData createFromParcel(Parcel source) {
        return new NativeVideoData(source);
    }

    @Override
    public NativeVideoData[] newArray(int size) {
        return new NativeVideoData[size];
    }
}
