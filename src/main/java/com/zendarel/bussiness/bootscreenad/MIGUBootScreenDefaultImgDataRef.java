package com.zendarel.bussiness.bootscreenad;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.zendarel.core.AdListener;

import org.json.JSONObject;

/**
 * The default image boot-screen ad (material_style 0). Adds no fields; all data, and all of its
 * parceling, comes from BootScreenNativeData.
 */
public class MIGUBootScreenDefaultImgDataRef extends BootScreenNativeData {

	public static final Parcelable.Creator<MIGUBootScreenDefaultImgDataRef> CREATOR = new Parcelable.Creator<MIGUBootScreenDefaultImgDataRef>() {
		@Override
		public MIGUBootScreenDefaultImgDataRef createFromParcel(Parcel source) {
			return new MIGUBootScreenDefaultImgDataRef(source);
		}

		@Override
		public MIGUBootScreenDefaultImgDataRef[] newArray(int size) {
			return new MIGUBootScreenDefaultImgDataRef[size];
		}
	};

	public MIGUBootScreenDefaultImgDataRef(Parcel parcel) {
		super(parcel);
	}

	public MIGUBootScreenDefaultImgDataRef(JSONObject jsonObject, Context context, AdListener params, String className, Bundle bundle) {
		super(jsonObject, context, params, className, bundle);
	}
}
