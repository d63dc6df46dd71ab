package com.zendarel.bussiness.bootscreenad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BootScreenVideoData from a Parcel through its Parcel constructor.
 */
class VideoDataCreator implements Parcelable.Creator<BootScreenVideoData> {

	@Override
	public BootScreenVideoData createFromParcel(Parcel source) {
		return new BootScreenVideoData(source);
	}

	@Override
	public BootScreenVideoData[] newArray(int size) {
		return new BootScreenVideoData[size];
	}
}
