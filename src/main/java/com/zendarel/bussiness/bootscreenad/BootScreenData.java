/*
 * Holds a batch of boot-screen ad items plus a JSON array of image-cache entries, and carries both
 * through a Parcel. writeToParcel writes the items as a Parcelable array and then the cache as
 * JSON text. The Parcel constructor, reached through BootScreenDataCreator, reads them back in
 * that same order.
 */
package com.zendarel.bussiness.bootscreenad;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zendarel.MIGUBootScreenAdDataItemRef;
import com.zendarel.MIGUBootScreenAdDataRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <p>Desc：批量开机屏数据</p>
 */
public class BootScreenData extends MIGUBootScreenAdDataRef implements Parcelable{

	public List<MIGUBootScreenAdDataItemRef> adDataItems;
	public JSONArray imageCache;
	
	public static final Creator<BootScreenData> CREATOR = new BootScreenDataCreator();

	public BootScreenData() {

	}

	public BootScreenData(Parcel parcel) {
		try {
			Parcelable[] adDataArr = parcel.readParcelableArray(MIGUBootScreenAdDataItemRef.class.getClassLoader());
			String imageCache = parcel.readString();
			// A null or empty array leaves adDataItems null, so an empty list that was written out
			// comes back as null rather than as an empty list.
			if (adDataArr != null && adDataArr.length > 0) {
				adDataItems = new ArrayList<MIGUBootScreenAdDataItemRef>();
				adDataItems.clear();
				MIGUBootScreenAdDataItemRef[] dataArr = new MIGUBootScreenAdDataItemRef[adDataArr.length];
				// Arrays.copyOf with the typed array class turns the generic Parcelable[] into
				// items. An element of another type throws here; the outer catch logs it,
				// adDataItems stays empty and imageCache is never set.
				for (MIGUBootScreenAdDataItemRef adDataItem : Arrays.copyOf(adDataArr, adDataArr.length, dataArr.getClass())) {
					adDataItems.add(adDataItem);
				}
			}
			
			if (!TextUtils.isEmpty(imageCache)) {
				try {
					this.imageCache = new JSONArray(imageCache);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public List<MIGUBootScreenAdDataItemRef> getBootScreenAdDataItems() {
		if (adDataItems != null) {
			return adDataItems;
		}
		return null;
	}

	@Override
	public JSONArray getImageCache() {
		if (imageCache != null) {
			return imageCache;
		}
		return null;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
        MIGUBootScreenAdDataItemRef[] dataArr = null;
        if (adDataItems != null && adDataItems.size() > 0) {
        	dataArr = new MIGUBootScreenAdDataItemRef[adDataItems.size()];
        	for (int i = 0; i < adDataItems.size(); i++) {
        		dataArr[i] = adDataItems.get(i);
			}
		}
        parcel.writeParcelableArray(dataArr, flags);
        // The cache goes out as JSON text or null, and the constructor skips parsing when it reads
        // back null or empty text.
        parcel.writeString(imageCache != null ? imageCache.toString() : null);
	}

}
