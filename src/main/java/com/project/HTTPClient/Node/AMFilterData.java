/*
 * Holds process-wide filter options: four lists (fee, distance, type, enrollment) of ID/name
 * CommonNodes, plus the user's current choices. Callers fill the lists through the add*Data
 * methods and read them back through the matching accessors, which return the live lists rather
 * than copies. Chosen type IDs are kept as decimal strings in selectTypes, and single choices are
 * kept in the public select* ints, which start at 0.
 */
package com.project.HTTPClient.Node;

import com.project.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AMFilterData {

	private final String TAG = "CalenderData";
	private static AMFilterData instance = null;
	private List<CommonNode>  feeArray;
	private List<CommonNode>  distArray;
	private List<CommonNode>  typeArray;
	private List<CommonNode>  enrollArray;
	/**
	 * Type IDs are stored as their decimal text, so addType(5) stores "5" and delType(5) removes
	 * "5".
	 */
	public List<String> selectTypes;
	public String selectType;
	public int selectFee;
	public int selectDist;
	public int selectEnroll;
	
	public AMFilterData(){
		feeArray = new ArrayList<CommonNode>();
		distArray = new ArrayList<CommonNode>();
		typeArray = new ArrayList<CommonNode>();
		enrollArray = new ArrayList<CommonNode>();
		selectTypes = new ArrayList<String>();
		selectFee = 0;
		selectDist = 0;
		selectEnroll = 0;
	}
	
	
	/**
	 * Lazily creates one shared instance. The constructor is public, so other separate instances
	 * can still exist.
	 */
	public static AMFilterData getInstance(){
		if( instance == null ) instance = new AMFilterData();
		return instance;
	}
	
	/**
	 * Empties only the four option lists. selectTypes and the select* ints keep their values.
	 */
	public void clearData(){
		feeArray.clear();
		distArray.clear();
		typeArray.clear();
		enrollArray.clear();
	}
	
	public void addEnrollData(int ID, String name ){
		CommonNode node = new CommonNode();
		node.ID			= ID;
		node.name			= name;
		
		enrollArray.add(node);
	}
	
	public void addTypeData(int ID, String name ){
		CommonNode node = new CommonNode();
		node.ID			=  ID;
		node.name			= name;
		
		typeArray.add(node);
	}
	
	public void addFeeData(int ID, String name ){
		CommonNode node = new CommonNode();
		node.ID			=  ID;
		node.name		= name;
		
		feeArray.add(node);
	}
	
	public void addDistData(int ID, String name ){
		CommonNode node = new CommonNode();
		node.ID			=  ID;
		node.name		= name;
		
		distArray.add(node);
	}
	
	public List<CommonNode> typeData(){
		return typeArray;
	}
	
	public List<CommonNode> feeData(){
		return feeArray;
	}
	
	public List<CommonNode> distData(){
		return distArray;
	}
	
	public List<CommonNode> enrollData(){
		return enrollArray;
	}
	
	/**
	 * Duplicates are allowed. Adding the same type twice stores two entries.
	 */
	public void addType(int type){
		selectTypes.add("" + type );
		LogUtil.d("wangshang","type" + type);
	}
	
	/**
	 * Removes only the first matching entry. If the ID is absent, nothing changes.
	 */
	public void delType(int type){
		selectTypes.remove(""+type);
	}
	
	public void clearType(){
		selectTypes.clear();
	}

}
