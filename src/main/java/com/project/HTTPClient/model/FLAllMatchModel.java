/*
 * Loads match lists from the server for one of three list kinds and keeps paging state for them. A
 * type of 1, 2 or any other value selects the zx, zr or fj list, page counter and clear/add
 * methods in AllMatchData, and the filter choices in AMFilterData are read into each request.
 * getAllMatchInfo and SearchInfo record the user, type, position and key in fields, and
 * getMoreAllMatchInfo reuses those fields, so one of them must run first. Paged results are stored
 * in AllMatchData and read back through dataList, while search results go straight to the
 * listener.
 */
package com.project.HTTPClient.model;

import android.text.TextUtils;
import android.util.Log;

import com.milelio.jni.des.DES;
import com.project.HTTPClient.FLHttpListener;
import com.project.HTTPClient.FLSSHTTP;
import com.project.HTTPClient.Node.AMFilterData;
import com.project.HTTPClient.Node.AllMatchData;
import com.project.HTTPClient.Node.MatchNode;
import com.project.HTTPClient.Node.ParseObjectToNode;
import com.project.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FLAllMatchModel {
    private final String TAG = "FLAllMatchModel";
	/**
	 * Replaced on every public call and read only when a callback fires, so the most recent caller
	 * receives results, even those of a request started earlier.
	 */
	private FLAllMatchModelListener mlistener = null;
	FLSSHTTP mHttp = new FLSSHTTP();
	private String userid = "";
	/**
	 * Kept across calls so getMoreAllMatchInfo and dataList act on the list of the last request.
	 */
	private int type;
	private double lng;
	private double lat;
	private String key;
	/**
	 * True clears the selected list before fetching; false keeps it and lets a failed request give
	 * its page back.
	 */
	private boolean isRefresh = false;
	
	private static FLAllMatchModel instance = null;
	/**
	 * Lazily creates one shared instance on the first call and returns it afterwards.
	 */
	public static FLAllMatchModel getInstance(){
		if(instance == null){
			instance = new FLAllMatchModel();
		}
		return instance;
	}   

	/**
	 * Advances the page of the current type before fetching, so the request asks for the next page
	 * and its results are appended to the stored list; e.g. a zxPage of 1 becomes 2.
	 */
	public void getMoreAllMatchInfo(FLAllMatchModelListener listener){
		mlistener = listener;
		isRefresh = false;
		if(type==1){
			AllMatchData.getInstance().zxPage ++;
		}else if(type==2){
			AllMatchData.getInstance().zrPage ++;
		}else{
			AllMatchData.getInstance().fjPage ++;
		}
		getInfo();
	}
	
	/**
	 * Searches with the stored filters and key; the matches are parsed into a new list handed to
	 * onSearchHttpDone, and nothing is stored in AllMatchData or in the page counters.
	 */
	public void SearchInfo(String userid, int type, double lng, double lat, final String key, FLAllMatchModelListener listener){
		this.userid = userid;
		mlistener = listener;
		this.type = type;
		this.lng = lng;
		this.lat = lat;
		this.lng = lng;
		this.key = key;
		int fee = AMFilterData.getInstance().selectFee;
		int enroll = AMFilterData.getInstance().selectEnroll;
		int matchDist = AMFilterData.getInstance().selectDist;
		String matchType = AMFilterData.getInstance().selectType;
		LogUtil.d("wangshang", "matchType" + AMFilterData.getInstance().selectType);
		// The last character of selectType is dropped as a trailing separator; e.g. "3-5-" becomes
		// "3-5", and an empty value sends "0".
		if (TextUtils.isEmpty(matchType))	{
			matchType = "0";
		}else {
			matchType = matchType.substring(0, matchType.length() - 1);
		}

		LogUtil.d("wangshang", "fee" + fee);
		LogUtil.d("wangshang", "enroll" + enroll);
		LogUtil.d("wangshang", "matchDist" + matchDist);
		LogUtil.d("wangshang", "matchType" + matchType);
		 mHttp.getSearchMatchInfo(userid, type,fee,enroll,matchDist,matchType,lng,lat,key, new FLHttpListener() {
			 @Override
			 public void onHttpDone(JSONObject result) throws JSONException {
		 		Log.d(TAG, result.toString());
				 List<MatchNode> list = new ArrayList<MatchNode>();
				 boolean isNext = false;
				 // The response carries an APIDATA string that is DES-decrypted into JSON holding
				 // info.list and info.next, where a next of "1" means more results exist.
				 try{
					 String json = result.getString("APIDATA");
					 Log.d("json", json);
					 String data = DES.decryptDES(json);
					 Log.d("data", data);

					 JSONObject infoObj = new JSONObject(data).getJSONObject("info");
					 JSONArray listArray = infoObj.getJSONArray("list");
					 String next = infoObj.getString("next");
					 if(next.equals("1")){
						 isNext = true;
					 }
					 for (int i = 0; i < listArray.length(); i++) {
						 JSONObject obj = listArray.getJSONObject(i);
						 MatchNode node = ParseObjectToNode.parseMatchNodes(obj);
						list.add(node);
					}
					 
				 } catch (JSONException e) {
					 // Any parse or decrypt failure reports onHttpErr and returns, so
					 // onSearchHttpDone is not called with a partial list.
					 mlistener.onHttpErr(e.toString());
					 return;
				 } catch (Exception e) {
					 mlistener.onHttpErr(e.toString());
					 return;
				 }
				 mlistener.onSearchHttpDone(list, isNext);
			 }

			 @Override
			 public void onHttpErr(String err) {
				 mlistener.onHttpErr(err);
			 }
			});
	}
	
	/**
	 * The isRefresh parameter only decides whether a non-empty cached list can be reused: false
	 * with cached items reports onHttpDone(true) without a request. The field is always set true
	 * here, so any request made from this method clears the list of this type and fetches its
	 * current page.
	 */
	public void getAllMatchInfo(String userid, int type, double lng, double lat, String key,  boolean isRefresh, FLAllMatchModelListener listener){
		this.userid = userid;
		mlistener = listener;
		this.type = type;
		this.lng = lng;
		this.lat = lat;
		this.lng = lng;
		this.key = key;
		this.isRefresh = true;
		if(!isRefresh){
			List<MatchNode> list ;
			if(type==1){
				list = AllMatchData.getInstance().zxlist();
			}else if(type==2){
				list = AllMatchData.getInstance().zrlist();
			}else{
				list = AllMatchData.getInstance().fjlist();
			}
			if(list.size() > 0){
				mlistener.onHttpDone(true);
				return;
			}
		}
		getInfo();
	}
	
	/**
	 * Builds the match type filter from selectType followed by each selectTypes entry plus a dash,
	 * then drops the last character; e.g. an empty selectType with entries "2" and "4" gives
	 * "2-4-" and then "2-4", and no value at all gives "0".
	 */
	private void getInfo(){
		int fee = AMFilterData.getInstance().selectFee;
		int enroll = AMFilterData.getInstance().selectEnroll;
		int matchDist = AMFilterData.getInstance().selectDist;
		String matchType = AMFilterData.getInstance().selectType;
		List<String> array = AMFilterData.getInstance().selectTypes;
		for (String a : array) {
			matchType = matchType + a + "-";
		}
		if (TextUtils.isEmpty(matchType))	{
			matchType = "0";
		}else {
			matchType = matchType.substring(0, matchType.length() - 1);
		}
		int page;
		// On refresh the stored list of the type is cleared before the request is sent, and its
		// page counter is used as it stands.
		if (isRefresh) {
			if (type == 1) {
				AllMatchData.getInstance().clearZXData();
				page = AllMatchData.getInstance().zxPage;				
			}else if (type == 2) {
				AllMatchData.getInstance().clearZRData();
				page = AllMatchData.getInstance().zrPage;
			}else {
				AllMatchData.getInstance().clearFJData();
				page = AllMatchData.getInstance().fjPage;
			}
		}else {
			if(type==1){
				page = AllMatchData.getInstance().zxPage;
			}else if(type==2){
				page = AllMatchData.getInstance().zrPage;
			}else{
				page = AllMatchData.getInstance().fjPage;
			}
		}
		
		 mHttp.getAllMatchInfo(userid, type, page,fee,enroll,matchDist,matchType,lng,lat,key, new FLHttpListener() {
			 @Override
			 public void onHttpDone(JSONObject result) throws JSONException {
		 		Log.d(TAG, result.toString());

				 boolean isNext = false;
				 try{

					 String json = result.getString("APIDATA");
					 Log.d("json", json);
					 String data = DES.decryptDES(json);
					 Log.d("data", data);

					 JSONObject infoObj = new JSONObject(data).getJSONObject("info");
					 JSONArray listArray = infoObj.getJSONArray("list");
					 String next = infoObj.getString("next");
					 if(next.equals("1")){
						 isNext = true;
					 }
					 // Each parsed node is appended to the list of its type, so a load-more adds
					 // to what earlier pages stored.
					 for (int i = 0; i < listArray.length(); i++) {
						 JSONObject obj = listArray.getJSONObject(i);
						 MatchNode node = ParseObjectToNode.parseMatchNodes(obj);
						 Log.d("getAllMatchInfo", String.valueOf(node.title));
						 if(type==1){
							 AllMatchData.getInstance().addDataByZX(node);
						 }else if(type==2){
							 AllMatchData.getInstance().addDataByZR(node);
						 }else{
							 AllMatchData.getInstance().addDataByFJ(node);
						 }
					 }
				 } catch (JSONException e) {
					 // On failure, nodes added before the exception stay in the stored list and
					 // onHttpDone is skipped.
					 mlistener.onHttpErr(e.toString());
					 return;
				 } catch (Exception e) {
					 mlistener.onHttpErr(e.toString());
					 return;
				 }
			 mlistener.onHttpDone(isNext);
			 }

			 @Override
			 public void onHttpErr(String err) {
				 // A failed load-more gives its page back, so the next one asks for it again.
				 if(!isRefresh){
					 if(type==1){
						 AllMatchData.getInstance().zxPage --;
					 }else if(type==2){
						 AllMatchData.getInstance().zrPage --;
					 }else{
						 AllMatchData.getInstance().fjPage --;
					 }
				 }
				 mlistener.onHttpErr(err);
			 }
		});
	}
	
	/**
	 * Returns the stored list for the last requested type, as filled by getInfo.
	 */
	public List<MatchNode> dataList(){
		return type==1?AllMatchData.getInstance().zxlist():(type==2?AllMatchData.getInstance().zrlist():AllMatchData.getInstance().fjlist());
	}
	
}
