/*
 * Singleton holding three separate MatchNode lists, each with its own public page counter that
 * starts at 1. Each clear method resets its own counter to 1 and empties its own list. The add
 * methods append to the end. The accessors return the live lists, so callers see and can change
 * the stored data.
 */
package com.project.HTTPClient.Node;

import java.util.ArrayList;
import java.util.List;

public class AllMatchData {

	private final String TAG = "AllMatchData";
	private static AllMatchData instance = null;
	private List<MatchNode>  zrlist;
	private List<MatchNode>  zxlist;
	private List<MatchNode>  fjlist;
	
	/**
	 * Nothing in this class increases these counters. Only the clear methods write them here, and
	 * they set them back to 1.
	 */
	public int zrPage;
	public int zxPage;
	public int fjPage;
	
	
	public AllMatchData(){
		zxlist = new ArrayList<MatchNode>();
		zrlist = new ArrayList<MatchNode>();
		fjlist = new ArrayList<MatchNode>();
		
		zrPage = 1;
		zxPage = 1;
		fjPage = 1;
	}
	
	public static AllMatchData getInstance(){
		if( instance == null ) instance = new AllMatchData();
		return instance;
	}
	
	public void clearZXData(){
		zxPage = 1;
		zxlist.clear();
	}
	
	public void clearZRData(){
		zrPage = 1;
		zrlist.clear();
	}
	
	public void clearFJData(){
		fjPage = 1;
		fjlist.clear();
	}
	
	public void addDataByZX(MatchNode node ){
		zxlist.add(node);
	}
	
	public void addDataByZR(MatchNode node ){
		zrlist.add(node);
	}
	
	public void addDataByFJ(MatchNode node ){
		fjlist.add(node);
	}
	
	public List<MatchNode> zxlist(){
		return zxlist;
	}
	
	public List<MatchNode> zrlist(){
		return zrlist;
	}
	
	public List<MatchNode> fjlist(){
		return fjlist;
	}
	
	
	
}
