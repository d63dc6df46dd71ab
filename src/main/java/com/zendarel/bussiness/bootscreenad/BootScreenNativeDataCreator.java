package com.zendarel.bussiness.bootscreenad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BootScreenNativeData from a Parcel through its Parcel constructor.
 */
class BootScreenNativeDataCreator implements Parcelable.Creator<BootScreenNativeData> {

	@Override
	public BootScreenNativeData createFromParcel(Parcel source) {
		return new BootScreenNativeData(source);
	}

	@Override
	public BootScreenNativeData[] newArray(int size) {
		return new BootScreenNativeData[size];
	}
}
