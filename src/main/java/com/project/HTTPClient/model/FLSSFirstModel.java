/*
 * Fetches start-up data for one user in two chained requests. The first response fills the
 * dictionary data in CalenderData and replaces the hot-search words in SearchData. getFilterInfo
 * then requests the filter options and reloads AMFilterData with the match type, fee, enroll and
 * distance choices. The listener hears onHttpDone only after the filter data is stored, or
 * onHttpErr when a step fails.
 */
package com.project.HTTPClient.model;

import android.content.Context;
import android.util.Log;

import com.milelio.jni.des.DES;
import com.project.HTTPClient.FLHttpListener;
import com.project.HTTPClient.FLSSHTTP;
import com.project.HTTPClient.Node.AMFilterData;
import com.project.HTTPClient.Node.CalenderData;
import com.project.HTTPClient.Node.SearchData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FLSSFirstModel {
    private final String TAG = "FLSSFirstModel";
    private Context ctx;
	/**
	 * Replaced on each getInfo call and read when the callbacks fire, so the latest caller gets
	 * the results of both steps.
	 */
	private FLSSFirstModelListener mlistener = null;
	FLSSHTTP mHttp = new FLSSHTTP();
	private String userid = "";

	private static FLSSFirstModel instance = null;
	/**
	 * Creates the shared instance on the first call with that Context; later calls return it and
	 * ignore their argument.
	 */
	public static FLSSFirstModel getInstance(Context ctx){
		if(instance == null){
			instance = new FLSSFirstModel(ctx);
		}
		return instance;
	}   

	public FLSSFirstModel(Context ctx){
		this.ctx = ctx;
	}
	
	public void getInfo(String userid, FLSSFirstModelListener listener){
		mlistener = listener;
		this.userid = userid;
		mHttp.getSSInfo(userid, new FLHttpListener() {
			 @Override
			 public void onHttpDone(JSONObject result) {
				Log.e("Login-result", result.toString());
				 try {
			 		 // APIDATA is DES-decrypted into JSON whose info object carries list and
			 		 // hotSearch.
			 		 String json = result.getString("APIDATA");
					 Log.d("json", json);
					 String data = DES.decryptDES(json);
					 Log.d("data", data);

					 JSONObject infoObj = new JSONObject(data).getJSONObject("info");
					 JSONArray listArray = infoObj.getJSONArray("list");
					 CalenderData.getInstance().initDictInfo(listArray);

					 /**
					  * 热搜数据
					  */
					 JSONArray hotList = infoObj.getJSONArray("hotSearch");
					 // Old hot words are cleared before adding, so the list mirrors this response
					 // only.
					 SearchData.getInstance().clearHotData();
					 for (int i=0; i<hotList.length(); i++) {
						 SearchData.getInstance().addHotData(hotList.getString(i));
					 }

				 } catch (JSONException e) {
					 e.printStackTrace();
					 mlistener.onHttpErr(e.toString());
				 } catch (Exception e) {
					 e.printStackTrace();
					 mlistener.onHttpErr(e.toString());
				 }
				 // Runs even after a parse failure above, so the listener can get onHttpErr and
				 // later the filter step's own result.
				 getFilterInfo();
			 }

			 @Override
			 public void onHttpErr(String err) {
				 mlistener.onHttpErr(err);
			 }
			});
	}
	
	private void getFilterInfo(){
		mHttp.getSSFilterInfo(userid, new FLHttpListener() {
			 @Override
			 public void onHttpDone(JSONObject result) {
				 try {
					 // The filter data is cleared before parsing, so a failed response leaves it
					 // empty or partly filled rather than holding earlier options.
					 AMFilterData.getInstance().clearData();
					 String json = result.getString("APIDATA");
			 		 Log.d("json", json);
			 		 String data = DES.decryptDES(json);
					 Log.d("data", data);

					 JSONObject infoObj = new JSONObject(data).getJSONObject("info");
					 JSONArray MatchType = infoObj.getJSONArray("MatchType");
					 JSONArray Fee = infoObj.getJSONArray("Fee");
					 JSONArray Enroll = infoObj.getJSONArray("Enroll");
					 JSONArray MatchDist = infoObj.getJSONArray("MatchDist");

					 // Each entry is an object with an int id and a name; a missing field aborts
					 // parsing and reports onHttpErr.
					 for (int i = 0; i < MatchType.length(); i++) {
						 JSONObject obj = MatchType.getJSONObject(i);
						 AMFilterData.getInstance().addTypeData(obj.getInt("id"), obj.getString("name"));
					 }
					 for (int i = 0; i < Fee.length(); i++) {
						 JSONObject obj = Fee.getJSONObject(i);
						 AMFilterData.getInstance().addFeeData(obj.getInt("id"), obj.getString("name"));
					 }
					 for (int i = 0; i < Enroll.length(); i++) {
						 JSONObject obj = Enroll.getJSONObject(i);
						 AMFilterData.getInstance().addEnrollData(obj.getInt("id"), obj.getString("name"));
					 }
					 for (int i = 0; i < MatchDist.length(); i++) {
						 JSONObject obj = MatchDist.getJSONObject(i);
						 AMFilterData.getInstance().addDistData(obj.getInt("id"), obj.getString("name"));
					 }
					 // Reached only when all four arrays were stored.
					 mlistener.onHttpDone();
				 } catch (JSONException e) {
					 e.printStackTrace();
					 mlistener.onHttpErr(e.toString());
				 } catch (Exception e) {
					 e.printStackTrace();
					 mlistener.onHttpErr(e.toString());
				 }
			 }

			 @Override
			 public void onHttpErr(String err) {
				 mlistener.onHttpErr(err);
			 }
		});
	}
	
}
