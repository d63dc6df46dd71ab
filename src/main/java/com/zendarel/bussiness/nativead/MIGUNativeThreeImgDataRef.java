package com.zendarel.bussiness.nativead;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zendarel.core.AdListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Native image ad with three images (material_style 6). All behaviour is in NativeImgData; this class only gives access to
 * its images.
 */
public class MIGUNativeThreeImgDataRef extends NativeImgData implements Parcelable {

	protected MIGUNativeThreeImgDataRef(JSONObject adjo, Context context, AdListener adListener) {
		super(adjo, context, adListener);
	}

	public MIGUNativeThreeImgDataRef(Parcel parcel) {
		super(parcel);
	}

	public JSONArray getImages() {
		return this.images;
	}

	public static final Parcelable.Creator<MIGUNativeThreeImgDataRef> CREATOR = new Parcelable.Creator<MIGUNativeThreeImgDataRef>() {
		@Override
		public MIGUNativeThreeImgDataRef createFromParcel(Parcel source) {
			return new MIGUNativeThreeImgDataRef(source);
		}

		@Override
		public MIGUNativeThreeImgDataRef[] newArray(int size) {
			return new MIGUNativeThreeImgDataRef[size];
		}
	};
}
