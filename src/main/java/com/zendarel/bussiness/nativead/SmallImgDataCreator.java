/*
 * Parcelable creator for small-image native ads: createFromParcel rebuilds one ad through its
 * Parcel constructor and newArray allocates a typed array, each through the matching public helper
 * method.
 */
package com.zendarel.bussiness.nativead;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates MIGUNativeSmallImgDataRef instances from a Parcel.
 */
class SmallImgDataCreator implements Parcelable.Creator<MIGUNativeSmallImgDataRef> {
    public MIGUNativeSmallImgDataRef readSmallImgData(Parcel source) {
        return new MIGUNativeSmallImgDataRef(source);
    }

    /**
     * Every element of the returned array is null until the caller fills it.
     */
    public MIGUNativeSmallImgDataRef[] newSmallImgArray(int size) {
        return new MIGUNativeSmallImgDataRef[size];
    }

    @Override
    public MIGUNativeSmallImgDataRef createFromParcel(Parcel source) {
        return readSmallImgData(source);
    }

    @Override
    public MIGUNativeSmallImgDataRef[] newArray(int size) {
        return newSmallImgArray(size);
    }

}
