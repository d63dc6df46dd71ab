/*
 * Static helpers that turn a parameter map into request data: a URL query string, a JSON object
 * string, or JSON text glued onto a URL, plus a lookup that reads one string from a JSONObject.
 * Each map-based helper walks entries in the map's own iteration order, so with a HashMap the
 * output order of parameters is not fixed.
 */
package com.zendarel.migudemand.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsTool {
	
	/**
	 * 根据HashMap中的参数拼接URL
	 * @param urlAddress	拼接参数原始地址
	 * @param params	拼接的参数
	 * @return			拼接参数后的地址
	 */
	public static String getAppendJsonParams(String urlAddress, Map<String, Object> params){
		Set<Map.Entry<String, Object>> entrySet = params.entrySet();
		String url = urlAddress;
		
		for (Map.Entry<String, Object> param : entrySet) {
			// Entries with a null value are skipped entirely and never appear in the URL.
			if(param  ==  null || param.getValue() == null){
				continue;
			}
			String value = param.getValue().toString();
			try {
				// URLEncoder does form encoding, so spaces become '+' and reserved characters
				// become %XX escapes.
				value = URLEncoder.encode(value, "utf-8");
			} catch (UnsupportedEncodingException e) {
				value = param.getValue().toString();
			}
			
			if(url.contains("?")){
				url = url.concat("&").concat(param.getKey()).concat("=").concat(value);
			}else{
				url = url.concat("?").concat(param.getKey()).concat("=").concat(value);
			}
		}
		
		return url;
	}
	
	/**
	 * 将HashMap中的参数封装到JsonObject中并以String形式返回数据
	 * @param params	封装参数
	 * @return			添加参数之后的字符串形式的JsonObject
	 */
	public static String getJsonParams(Map<String, Object> params){
		Set<Map.Entry<String, Object>> entrySet = params.entrySet();
		JSONObject objectParam = new JSONObject();
		
		for (Map.Entry<String, Object> param : entrySet) {
			if(param  !=  null){
				// With org.json, put with a null value removes the key, so null-valued parameters
				// are left out of the JSON.
				if(param.getValue() == null){
					try {
						objectParam.put(param.getKey(), param.getValue());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					continue;
				}
				
				// Every non-null value is stored via toString, so the number 5 is emitted as the
				// string "5", not a JSON number.
				String value = param.getValue().toString();
				try {
					objectParam.put(param.getKey(), value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		String json = objectParam.toString();
		try {
			//保证编码一致
			json = new String(json.getBytes(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// If re-encoding fails, the caller gets an empty string instead of the JSON.
			json = "";
		}
		return json;
	}
	
	/**
	 * 将HashMap中的参数封装到JsonObject中并以String形式进行拼接返回数据
	 * @param params	封装参数
	 * @return			添加参数之后的字符串形式的URL
	 */
	public static String getUrlWithJson(String url, HashMap<String, Object> params){
		Set<Map.Entry<String, Object>> entrySet = params.entrySet();
		JSONObject objectParam = new JSONObject();
		
		for (Map.Entry<String, Object> param : entrySet) {
			if(param  !=  null){
				// Unlike getJsonParams, a null value is kept as an empty string, so the key still
				// appears.
				if(param.getValue() == null){
					try {
						objectParam.put(param.getKey(), "");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					continue;
				}
				
				String value = param.getValue().toString();
				try {
					// Values are URL-encoded before they go into the JSON, so "a b" is stored as
					// "a+b" inside the object.
					value = URLEncoder.encode(value, "utf-8");
				} catch (UnsupportedEncodingException e) {
					value = param.getValue().toString();
				}
				
				try {
					objectParam.put(param.getKey(), value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		String str = objectParam.toString();
		return url + str;
	}
	
	
	/**
	 * Returns "" for a null object, an empty name or a missing key; getString coerces other value
	 * types, so a stored 3 comes back as "3".
	 */
	public static String getStringFromJson(JSONObject object, String name){
		String value = "";
		if(object == null || TextUtils.isEmpty(name)){
			return value;
		}
		try {
			value = object.getString(name);
		} catch (JSONException e) {
		}
		return value;
	}
}
