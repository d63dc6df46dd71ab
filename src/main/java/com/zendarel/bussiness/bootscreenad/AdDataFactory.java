/*
 * Picks the boot-screen ad data class from the JSON "material_style" value. Style 0 gives the
 * default image data; 0 is also what a null JSON or a missing key yields. Style 9 gives video
 * data, and any other style or a thrown exception gives null.
 */
package com.zendarel.bussiness.bootscreenad;

import android.content.Context;
import android.os.Bundle;

import com.zendarel.MIGUBootScreenAdDataItemRef;
import com.zendarel.core.AdListener;

import org.json.JSONObject;

/**
 * <p>Desc：派发数据，返回给用户的工厂类</p>
 */
public class AdDataFactory {
	
	public static MIGUBootScreenAdDataItemRef createAdData(JSONObject jsonObject, Context context, AdListener params,String className, Bundle bundle) {
		int style = 0;
		try {
			if (jsonObject != null) {
				style =	jsonObject.optInt("material_style");
			}
			if (style == 0) {
				return new MIGUBootScreenDefaultImgDataRef(jsonObject,context,params,className,bundle);
			} else if(style == 9){
				return new BootScreenVideoData(jsonObject,context,params);//视频广告
			}else {
				return null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}
}
