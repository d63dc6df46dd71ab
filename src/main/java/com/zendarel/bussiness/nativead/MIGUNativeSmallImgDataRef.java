/*
 * Small image ad data that exposes the images array and mime type held by NativeImgData. Parcel
 * reading and writing are left entirely to NativeImgData, and SmallImgDataCreator rebuilds
 * instances from a Parcel.
 */
package com.zendarel.bussiness.nativead;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zendarel.core.AdListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class MIGUNativeSmallImgDataRef extends NativeImgData implements Parcelable{

	protected MIGUNativeSmallImgDataRef(JSONObject adjo, Context context, AdListener adListener){
		super(adjo,context,adListener);
	}

	public MIGUNativeSmallImgDataRef(Parcel parcel) {
		super(parcel);
	}
	
	public static final Parcelable.Creator<MIGUNativeSmallImgDataRef> CREATOR = new SmallImgDataCreator();
	
	/**
	 * Returns the inherited array itself, so changes the caller makes show in this object.
	 */
	public JSONArray getImages() {
		return this.images;
	}
	
	public String getMime() {
		return this.mime;
	}
	
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
	
}
