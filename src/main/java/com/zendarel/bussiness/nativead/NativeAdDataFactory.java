/*
 * Turns one ad JSON object from a batch response into a native ad data object, choosing the
 * concrete type by the integer material_style field.
 */
package com.zendarel.bussiness.nativead;

import android.content.Context;

import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.core.AdListener;

import org.json.JSONObject;

public class NativeAdDataFactory {

	public static MIGUNativeAdDataRef create(JSONObject adData, Context context, AdListener request){
		MIGUNativeAdDataRef result = null;
		int materialType = 0;
		try{
			if(adData != null)
				materialType = adData.optInt("material_style");
			// A null adData or a missing material_style leaves materialType at 0, so the default
			// image type is built; a style of 5, for example, builds the big image type.
			if(materialType == 0){
				result = new MIGUNativeDefaultImgDataRef(adData, context, request);
			}else{
				switch(materialType){
					case 4:
						result = new MIGUNativeSmallImgDataRef(adData, context, request);
						break;
					case 5:
						result = new MIGUNativeBigImgDataRef(adData, context, request);
						break;
					case 6:
						result = new MIGUNativeThreeImgDataRef(adData, context, request);
						break;
					case 7:   //视频数据
						result = new NativeVideoData(adData, context, request);
						break;
					// Any other style, such as 3, leaves result null, as does an exception from a
					// constructor, which is only printed.
					default:
						break;
				}
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
}
