/*
 * Wraps fastjson parsing and serialization. Most methods print and swallow failures, returning
 * null, or an empty string from toString. The two Exception variants let failures reach the caller
 * instead.
 */
package com.milelio.libs.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

@SuppressWarnings("rawtypes")
public class GsonTool {
	
	public static <T> T toObject(String result, Class<T> mClass){
		T r=null;
		// Input that is empty or does not begin with '{' returns null without parsing, so a JSON
		// array or leading whitespace is rejected.
		if(!TextUtils.isEmpty(result)&&result.startsWith("{")){
			try {
				r=JSON.parseObject(result, mClass);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return r;
	}
	
	public static Object toObject(String result, Type mType){
		Object obj=null;
		try {
			obj = JSON.parseObject(result, mType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * 抛出异常
	 * @param result
	 * @param mType
	 * @return
	 * @throws JSONException
	 */
	public static Object toObjectException(String result, Type mType) throws JSONException{
		Object obj=null;
		try {
			obj = JSON.parseObject(result, mType);
		} catch (Exception e) {
			e.printStackTrace();
			// The caught cause is not attached, so callers see only a JSONException with an empty
			// message.
			throw new JSONException("");
		}
		return obj;
	}
	
	public static <T> List<T> toList(String result, Class<T> clazz){
		List<T> list=null;
		try {
			list = JSON.parseArray(result, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 抛出异常
	 * @param result
	 * @param mType
	 * @return
	 * @throws JSONException
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> toListException(String result, Type[] mType) throws JSONException{
		List<T> list=null;
		// There is no try here, so fastjson's own runtime exceptions reach the caller rather than
		// the declared JSONException. The double cast makes the raw list a List<T> without a
		// check.
		list = (List<T>) (List) JSON.parseArray(result, mType);
		return list;
	}
	
	public static String toString(Object data){
		String result = "";
		try {
			result = JSON.toJSONString(data);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}
}
