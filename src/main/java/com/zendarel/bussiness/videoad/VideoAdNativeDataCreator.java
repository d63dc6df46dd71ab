package com.zendarel.bussiness.videoad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a VideoAdNativeData from a Parcel through its Parcel constructor.
 */
class VideoAdNativeDataCreator implements Parcelable.Creator<VideoAdNativeData> {

    @Override
    public VideoAdNativeData createFromParcel(Parcel source) {
        return new VideoAdNativeData(source);
    }

    @Override
    public VideoAdNativeData[] newArray(int size) {
        return new VideoAdNativeData[size];
    }
}
