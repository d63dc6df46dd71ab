/*
 * Builds the parts of a request: a JSON header describing the device and app version, an encrypted
 * body, and a per-request tid. getBodyData turns an ApiDataBean of command, option, user id and
 * token into a JSON string. It then wraps that string with the payload object in a PostDataBean,
 * serialises the wrapper, and passes the text through DES.encryptDES. getTid hashes the phone
 * UUID, the current time in milliseconds and a three-digit random number with MD5Utils.MD5For32.
 */
package com.milelio.shanpao.tool;

import android.content.Context;

import com.milelio.shanpao.model.bean.ApiDataBean;
import com.milelio.shanpao.model.bean.HeaderInfoBean;
import com.milelio.shanpao.model.bean.PostDataBean;
import com.milelio.jni.des.DES;
import com.milelio.shanpao.util.PhoneUtil;

import cn.zendarel.library.base.util.MD5Utils;

import java.sql.Timestamp;

public class PostDataUtil {
	/**
	 * 组织头内容
	 * @return
	 */
	public static String getHeadData(Context context){
		HeaderInfoBean headerInfoBean=new HeaderInfoBean(
				PhoneUtil.getPhoneBrand(),
				PhoneUtil.getPlatformSystem(), 
				PhoneUtil.getPlatformVersion(), 
				PhoneUtil.getAppVersion(context));
		String phoneInfoData=GsonTools.getJson(headerInfoBean);
		return phoneInfoData;
	}
	/**
	 * 组织body内容
	 * @return
	 */
	public static String getBodyData(Context context,String cmd,String opt,String user_id,String user_token,Object object){
		ApiDataBean apiDataBean= new ApiDataBean(cmd, opt, user_id, user_token);
		String apiData=null;
		try {
			// If serialising fails, apiData stays null and is still wrapped into the body.
			apiData = GsonTools.getJson(apiDataBean);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// The API fields go into the wrapper as a JSON string, not as a nested object.
		PostDataBean postDataBean=new PostDataBean(apiData, object);
		String postData=null;
		try {
			// Any failure during serialising or encryption makes the method return null.
			postData = DES.encryptDES(GsonTools.getJson(postDataBean));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postData;
	}
	/**
	 * 组织tid内容
	 * @return
	 */
	public static String getBodytid(Context context){
		// Each call gives a new value, because getTid mixes in the time and a random number.
		String tid=getTid(context);
		return tid;
	}
	/**
	 * 获取tid
	 * @return
	 */
	public static String getTid(Context context){
		// Math.random() * 900 lies in [0, 900), so adding 100 gives 100 to 999, which is always
		// three digits.
		int rannum = (int) (Math.random() * 900) + 100;// 获取3位随机数
		// 获取当前时间
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		// 调用方法生成32位Md5字符串
		String newmd5str = MD5Utils.MD5For32(PhoneUtil.getPhoneUUID(context)+String.valueOf(ts.getTime()) + rannum);
		return newmd5str;
	}
}
