/*
 * Parcel creator for BootScreenData that rebuilds each instance through its Parcel constructor and
 * sizes typed arrays.
 */
package com.zendarel.bussiness.bootscreenad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>Desc：创建开机屏数据解析工具类</p>
 */
class BootScreenDataCreator implements Parcelable.Creator<BootScreenData> {

	
	@Override
	public BootScreenData[] newArray(int size) {
		return new BootScreenData[size];
	}

	@Override
	public BootScreenData createFromParcel(Parcel source) {
		return new BootScreenData(source);
	}
}
