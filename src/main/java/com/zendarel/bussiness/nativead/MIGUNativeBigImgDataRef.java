package com.zendarel.bussiness.nativead;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zendarel.core.AdListener;

import org.json.JSONObject;

/**
 * Native image ad with one big image (material_style 5). All behaviour is in NativeImgData; this class only gives access to
 * its images.
 */
public class MIGUNativeBigImgDataRef extends NativeImgData implements Parcelable {

	protected MIGUNativeBigImgDataRef(JSONObject adjo, Context context, AdListener adListener) {
		super(adjo, context, adListener);
	}

	public MIGUNativeBigImgDataRef(Parcel parcel) {
		super(parcel);
	}

	public String getImage() {
		return this.image;
	}

	public static final Parcelable.Creator<MIGUNativeBigImgDataRef> CREATOR = new Parcelable.Creator<MIGUNativeBigImgDataRef>() {
		@Override
		public MIGUNativeBigImgDataRef createFromParcel(Parcel source) {
			return new MIGUNativeBigImgDataRef(source);
		}

		@Override
		public MIGUNativeBigImgDataRef[] newArray(int size) {
			return new MIGUNativeBigImgDataRef[size];
		}
	};
}
