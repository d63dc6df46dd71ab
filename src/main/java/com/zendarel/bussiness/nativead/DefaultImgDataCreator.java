package com.zendarel.bussiness.nativead;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MIGUNativeDefaultImgDataRef from a Parcel through its Parcel constructor.
 */
class DefaultImgDataCreator implements Parcelable.Creator<MIGUNativeDefaultImgDataRef> {

    @Override
    public MIGUNativeDefaultImgDataRef createFromParcel(Parcel source) {
        return new MIGUNativeDefaultImgDataRef(source);
    }

    @Override
    public MIGUNativeDefaultImgDataRef[] newArray(int size) {
        return new MIGUNativeDefaultImgDataRef[size];
    }
}
