/*
 * Singleton that groups parsed MatchNodes by their matchtime string and answers date questions
 * over those groups. initDictInfo fills the map. getAllDate sorts the keys by day with
 * MyCompartor, and the navigation methods walk that sorted order. For each day they look only at
 * the matchtime_s of the group's first node.
 */
package com.project.HTTPClient.Node;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalenderData {

	private final String TAG = "CalenderData";
	private static CalenderData instance = null;
	/**
	 * Key is a node's matchtime text. The value holds that key's nodes in insertion order.
	 */
	private Map<String, List<MatchNode>>  mDict;
	
	public CalenderData(){
		mDict		 = new HashMap<String, List<MatchNode>>();
	}
	
	public static CalenderData getInstance(){
		if( instance == null ) instance = new CalenderData();
		return instance;
	}
	
	
	
	/**
	 * Appends to any existing groups without clearing first, so calling it twice without clearData
	 * stores every node twice. A JSONException stops the loop and keeps the nodes already added.
	 * An element that is not a JSONObject fails the cast, and that exception is not caught here.
	 */
	public void  initDictInfo(JSONArray array){
		
		List<MatchNode> list;
		
		try{
			for(int i=0 ; i<array.length(); i++ ){
				
				
				JSONObject obj = (JSONObject) array.get(i);
				
				Log.d("tag", obj.toString());
				
				MatchNode node = ParseObjectToNode.parseMatchNodes(obj);
				
				// Creates the list on first sight of a key. The put stores new lists and simply
				// replaces existing ones with the same object.
				list = mDict.get(node.matchtime);
				if (list == null) {
					list = new ArrayList<MatchNode> ();
				}
				list.add(node);
				mDict.put(node.matchtime,list);
			}
		}catch(JSONException e){
			
		}
	
	}
	
	public void clearData(){
		mDict.clear();
	}
	
	/**
	 * Flattens the groups in day order, and keeps insertion order within each day.
	 */
	public List<MatchNode> getAllMatchNode(){
		List<MatchNode>  list = new ArrayList<MatchNode>();
		List<String> keys = getAllDate();
		
		for(String key:keys){
			List<MatchNode> l = getMatchNode(key);
			for(MatchNode node: l){
				list.add(node);
			}
		}
		return list;
	}
	
	public List<MatchNode> getMatchNode(String key){
		return mDict.get(key);
	}
	
	/**
	 * HashMap key order is arbitrary, so sorting here gives every caller a stable day order.
	 */
	public List<String> getAllDate(){
		List<String> list = new ArrayList<String>();
		
		Set<String> keySet = mDict.keySet();
		  
		for (Object keyName : keySet) {
		    list.add((String) keyName);
		}
		
		MyCompartor mc = new MyCompartor();
		Collections.sort(list, mc);
		
		return list;
	}
	
	/**
	 * Picks the "current" match time: the first day whose key ends with today's yyyy-MM-dd text,
	 * or failing that the first match time after now. For example, with groups for yesterday,
	 * today and tomorrow, it returns today's first time even if that time has already passed. If
	 * every match is in the past, it returns the last day's first time. An empty map throws an
	 * IndexOutOfBoundsException.
	 */
	public Date matchDate(){
		
		SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date  d = new Date();
		String cs = sdf.format(d);
		List<String> array = getAllDate();
		Date matchtime_s;
		
		for(String s: array ){
			List<MatchNode> v = mDict.get(s);
			MatchNode node = v.get(0);
			Date t =  node.matchtime_s;
			sdf.format(t);
			int ca = t.compareTo(d);
			// The check for today is done by text on the key, while the next check compares the
			// full Date including the time of day.
			if(s.endsWith(cs)){
				matchtime_s = node.matchtime_s;
				return matchtime_s;
			}
			if(ca > 0){
				matchtime_s = node.matchtime_s;
				return matchtime_s;
			}
		}
		
		String k = array.get(array.size()-1);
		List<MatchNode> vv = mDict.get(k);
		MatchNode node = vv.get(0);
		
		matchtime_s = node.matchtime_s;
		return matchtime_s;
		
	}
	
	/**
	 * Same selection rules as matchDate, but it returns the position in getAllDate order. With an
	 * empty map the loop is skipped and it returns -1 instead of throwing.
	 */
	public int matchDateIndex(){
		
		SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date  d = new Date();
		
		String cs = sdf.format(d);
		List<String> array = getAllDate();
		
		for(int i=0; i<array.size(); i++ ){
			
			String s = array.get(i);
			List<MatchNode> v = mDict.get(s);
			MatchNode node = v.get(0);
			Date t =  node.matchtime_s;
			
			sdf.format(t);
			int     ca	= t.compareTo(d);
			
			if(s.endsWith(cs)){
				return i;
			}
			if(ca > 0){
				return i;
			}
		}
		
		return array.size()-1;
		
	}
	
	/**
	 * Finds the day whose first match falls on the same yyyy-MM-dd as date, then returns the next
	 * day's first match time. For sorted days A, B and C, a date on B gives C's time, and a date
	 * on C gives C's time again, because p stays at the last index. A date that matches no day
	 * also falls through to the last day.
	 */
	public Date nextMatchDate(Date date){
		
		SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		String ds = sdf.format(date);
		
		List<String> array = getAllDate();
		
		for(int i=0; i<array.size(); i++ ){
			String s = array.get(i);
			List<MatchNode> v = mDict.get(s);
			MatchNode node = v.get(0);
			
			String ds1 = sdf.format(node.matchtime_s);
			
			if(ds.endsWith(ds1)){
				int p = i;
				if( (i+1) <array.size()){
					p = p+1;
				}
				String ss1 = array.get(p);
				List<MatchNode> vv = mDict.get(ss1);
				MatchNode n = vv.get(0);
				return n.matchtime_s;
			}
		
		}
		
		
		String k = array.get(array.size()-1);
		List<MatchNode> vv = mDict.get(k);
		MatchNode node = vv.get(0);
		
		return node.matchtime_s;
		
	
	}
	
	/**
	 * Walks the days from latest to earliest and returns the first match time strictly earlier
	 * than date, comparing full timestamps. So a date later on the same day as a match returns
	 * that same day's time, not the previous day's.
	 */
	public Date preMatchDate(Date date){
		
		List<String> array = getAllDate();
		
		for(int i=array.size()-1; i>=0; i-- ){
		
			String s = array.get(i);
			List<MatchNode> v = mDict.get(s);
			MatchNode node = v.get(0);
			int ca = date.compareTo(node.matchtime_s);
			if(ca > 0){
				return  node.matchtime_s;
			}
		
		}
		
		
		// Reached when no match time is earlier than date. An empty map throws here.
		String k = array.get(0);
		List<MatchNode> vv = mDict.get(k);
		MatchNode node = vv.get(0);
		
		return node.matchtime_s;
		
	}
	
	/**
	 * Linear search over every group. HashMap order is unspecified, so if IDs repeat, which node
	 * is returned is also unspecified. Returns null when no node has the ID.
	 */
	public MatchNode getMatchNodeByID(int matchID){
		for (Map.Entry<String, List<MatchNode>>  entity : mDict.entrySet()) {  
		  
		    List<MatchNode>  value = entity.getValue(); 
		    
		    for(MatchNode node : value ){
		    	if(node.ID == matchID){
		    		return node;
		    	}
		    }
		}  
		return null;
	}
	
}
