package com.zendarel.bussiness.nativead;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a NativeImgData from a Parcel through its Parcel constructor.
 */
class NativeImgDataCreator implements Parcelable.Creator<NativeImgData> {

    @Override
    public NativeImgData createFromParcel(Parcel source) {
        return new NativeImgData(source);
    }

    @Override
    public NativeImgData[] newArray(int size) {
        return new NativeImgData[size];
    }
}
