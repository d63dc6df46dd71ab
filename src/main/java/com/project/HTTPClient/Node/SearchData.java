/*
 * Keeps a search history and a list of hot search terms in one shared instance. The constructor
 * loads the history from SharedPreferences as a single string split on "@.@/@". Every change
 * writes it back in full, while the hot list lives only in memory. The list getters return the
 * live lists, so edits made through them change this object but are not saved.
 */
package com.project.HTTPClient.Node;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.milelio.shanpao.ShanPaoApplication;

import java.util.ArrayList;
import java.util.List;

public class SearchData {

	private static SearchData instance = null;
	public static SearchData getInstance()
	{
		if(null == instance){
			instance = new SearchData();
		}
		return instance;
	}
	
	private final String TAG = "CalenderData";
	private List<String> hotList;
	private List<String> searchList;
	
	private Context ctx;
	
	public SearchData(){
		hotList = new ArrayList<String>();
		searchList = new ArrayList<String>();
		ctx = ShanPaoApplication.getInstance();
		SharedPreferences sp = ctx.getSharedPreferences("SearchData",Context.MODE_PRIVATE);
		String sv = sp.getString("SearchData", "");
		// The empty-string check matters, because splitting "" yields one empty element that would
		// appear as a blank history entry.
		String[] r = sv.length() == 0 ? new String[0] : sv.split("@.@/@");
		for(int i=0; i<r.length; i++){
			String v = r[i];
			searchList.add(v);
		}
	}
	
	public void clearHistoryData(){
		searchList.clear();
		SharedPreferences sp = ctx.getSharedPreferences("SearchData",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("SearchData", "");
		editor.commit();
	}
	/**
	 * Moving a repeated term to the front keeps entries unique. The loop breaks right after
	 * remove, so iteration does not continue over the list it just modified.
	 */
	public void addSearchInfo(String value){
		for(String v : searchList){
			if(v.equals(value)){
				searchList.remove(v);
				break;
			}
		}
		searchList.add(0, value);
		
		// Persist at most the 15 most recent entries
		String sv = "";
		for(int i=0; i<searchList.size(); i++){
			sv += searchList.get(i)+"@.@/@";
			// With 20 entries, i runs from 0 to 14 and stops, saving 15; the in-memory list keeps
			// all 20 until the next load. The trailing separator is harmless, since split drops
			// trailing empty strings on load.
			if(i>=14) break;
		}
		SharedPreferences sp = ctx.getSharedPreferences("SearchData",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("SearchData", sv);
		editor.commit();
	}
	public List<String> searchList(){
		return searchList;
	}
	public void clearHotData(){
		hotList.clear();
	}
	public void addHotData(String value){
		Log.d("addHotData","addHotData:"+value);
		hotList.add(value);
	}
	public List<String> hotList(){
		return hotList;
	}
}
