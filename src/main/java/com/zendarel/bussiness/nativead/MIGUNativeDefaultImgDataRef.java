/*
 * Image ad data that exposes the single image field held by NativeImgData and travels as a
 * Parcelable. Both writing and reading a Parcel are left to NativeImgData, and
 * DefaultImgDataCreator rebuilds instances.
 */
package com.zendarel.bussiness.nativead;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zendarel.core.AdListener;

import org.json.JSONObject;

public class MIGUNativeDefaultImgDataRef extends NativeImgData implements Parcelable {

	public MIGUNativeDefaultImgDataRef(Parcel parcel) {
		super(parcel);
	}

	protected MIGUNativeDefaultImgDataRef(JSONObject adjo, Context context, AdListener adListener){
		super(adjo,context,adListener);
	}
	
	public String getImage() {
		return this.image;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
	
	public static final Parcelable.Creator<MIGUNativeDefaultImgDataRef> CREATOR = new DefaultImgDataCreator();
}
