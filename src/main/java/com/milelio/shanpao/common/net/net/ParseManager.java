/*
 * Turns server response strings into single values: result codes, ids, messages, totals and
 * status. parseresultcode, parseObject, parseresultUploadC, parseresultMsg and parseUploadCInfo
 * first decrypt the text with DES.decryptDES and then URL-decode it. parseResultCode, parsetotal
 * and parseCollectSta parse the text as plain JSON. Exceptions are printed and a default of 0 or
 * null is returned, so a caller cannot tell a failed parse from a real zero. Result 1000 counts as
 * success, and several methods show the server's msg in a short toast otherwise.
 */
package com.milelio.shanpao.common.net.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.milelio.jni.des.DES;
import com.milelio.shanpao.common.tools.ToastUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseManager {
	private static ParseManager instance;

	public static ParseManager getInstance() {
		if (instance == null) {
			instance = new ParseManager();
		}
		return instance;
	}

	private ParseManager() {

	}
	
	// 解密返回数据并读取result
	public int parseresultcode(String res){
		int resultCode = 0;
		if (!TextUtils.isEmpty(res)) {
			try {
				res=URLDecoder.decode(DES.decryptDES(res));
				Log.d("tag", res.toString());
				 JSONObject obj = new JSONObject(res);
				 // A missing or non-numeric result, or a failed decryption, leaves resultCode at
				 // 0.
				 resultCode= obj.getInt("result");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultCode ;
	}
	
	public Object parseObject(String res,Context context) {
		Object item = null;
		if (!TextUtils.isEmpty(res)) {
			try {
				// Returns the decrypted, decoded text as a String, or null if res is empty or
				// decryption fails.
				item=URLDecoder.decode(DES.decryptDES(res));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return item;
	}
	
	/**
	 * 解析上传返回数据中的id
	 * @param res
	 * @param context
	 * @return
	 */
	public int parseresultUploadC(String res,Context context){
		int companyId = 0;
		if (!TextUtils.isEmpty(res)) {
			try {
				res=URLDecoder.decode(DES.decryptDES(res));
				JSONObject json = new JSONObject(res);
				
				Log.d("tag", json.toString());
			
				// data.id is read as a string and then parsed, so a non-numeric id throws
				// NumberFormatException. That exception is caught below and the method returns 0.
				if(json.getInt("result")==1000){
					JSONObject data=json.getJSONObject("data");
					if(data.has("id")){
						companyId=Integer.parseInt(data.getString("id"));
					}
				}else{
					String errorMsg = json.getString("msg");//如果请求错误就显示错误原因
					ToastUtil.showShortToast(context, errorMsg);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return companyId;
	}
	
	public String parseresultMsg(String res,Context context){
		String resultMsg = null;
		if (!TextUtils.isEmpty(res)) {
			try {
				res=URLDecoder.decode(DES.decryptDES(res));
				JSONObject json = new JSONObject(res);
				// Returns null when msg is absent, because getString throws and the exception is
				// caught.
				resultMsg = json.getString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultMsg;
	}
	
	public int parseUploadCInfo(String res,Context context){
		int resultCode = 0;
		if (!TextUtils.isEmpty(res)) {
			try {
				res=URLDecoder.decode(DES.decryptDES(res));
				JSONObject json = new JSONObject(res);
				resultCode= json.getInt("result");
				if(resultCode==1000){
					if(json.has("data")){
						// data is fetched and thrown away. If it is not a JSON object, the
						// exception is caught, but resultCode already holds 1000, so 1000 is still
						// returned.
						json.getJSONObject("data");
					}
				}else{
					String errorMsg = json.getString("msg");//如果请求错误就显示错误原因
					ToastUtil.showShortToast(context, errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultCode;
	}
	/**
	 * 通用：读取result，失败时提示msg
	 * @param res
	 * @return
	 */
	public int parseResultCode(String res,Context context){
		int resultCode = 0;
		if (!TextUtils.isEmpty(res)) {
			try {
				// There is no decryption here. The toast shows for any result other than 1000, and
				// the actual result is returned either way.
				JSONObject json = new JSONObject(res);
				resultCode = json.getInt("result");
				if(resultCode!=1000){
					String errorMsg = json.getString("msg");
					ToastUtil.showShortToast(context, errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return resultCode;
	}
	
	public int parsetotal(String res,Context context){
		int tital = 0;
		if (!TextUtils.isEmpty(res)) {
			try {
				JSONObject json = new JSONObject(res);
				int resultCode = json.getInt("result");
				if(resultCode==1000){
					if(json.has("data")){
						JSONObject data=json.getJSONObject("data");
						if(data.has("total")){
							// The result is 0 when the code is not 1000 or when data or total is
							// absent.
							tital=data.getInt("total");
						}
					}
				}else{
					String errorMsg = json.getString("msg");//如果请求错误就显示错误原因
					ToastUtil.showShortToast(context, errorMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tital;
	}
	
	public int parseCollectSta(String res,Context context){
		int status = 0;
		if (!TextUtils.isEmpty(res)) {
			try {
				JSONObject json = new JSONObject(res);
				int resultCode = json.getInt("result");
				// Unlike its siblings, this method shows no toast on failure. Any result other
				// than 1000 gives status 0.
				if(resultCode==1000){
					if(json.has("data")){
						JSONObject data=json.getJSONObject("data");
						if(data.has("status")){
							status=data.getInt("status");
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return status;
	}
	
	
}
