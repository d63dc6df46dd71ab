/*
 * Provides province, city and zone lookup lists read from a bundled SQLite database, plus name and
 * ID lookups over several dictionary lists. The constructor copies the database out of the app's
 * raw resources once, opens it, and loads every province. It then loads the cities of the first
 * province and the zones of the first city. loadCityData and loadAreaData append to the public
 * lists that address() searches, so address() resolves only ids that have been loaded. This class
 * adds no entries to the country, size, cert, blood and emerelation lists, so their lookups find
 * nothing until entries are added.
 */
package com.project.HTTPClient.Node;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SSBMAreaInfo {

	/**
	 * Null until the constructor opens the database; each query method checks it before calling
	 * rawQuery.
	 */
	private SQLiteDatabase db = null;
	
	
	public List<CommonNode> provinceList;
	public List<CommonNode> countryList = new ArrayList<CommonNode>();
	public List<CommonNode> areaList = new ArrayList<CommonNode>();
	public List<CommonNode> cityList = new ArrayList<CommonNode>();
	public List<CommonNode> sizeList = new ArrayList<CommonNode>();
	public List<CommonNode> certList = new ArrayList<CommonNode>();
	public List<CommonNode> bloodList = new ArrayList<CommonNode>();
	public List<CommonNode> emerelationList = new ArrayList<CommonNode>();
	
	/**
	 * The database opens from external storage. If the copy or the open fails, db stays null, and
	 * the province, city and zone lookups then find no rows.
	 */
	public SSBMAreaInfo(){
		try {
			File path = new File("/sdcard/falcon");
			File f = new File("/sdcard/falcon/china_province_city_zone.db");
			if (!path.exists()) {
				path.mkdirs();
			}
			// Copy the bundled region database to external storage on first use
			if (!f.exists()) {
				InputStream is = null;
				FileOutputStream fos = null;
				try{
					is = ShanPaoApplication.getInstance()
					.getResources().openRawResource(R.raw.china_province_city_zone);
					fos = new FileOutputStream(f);
					// Streams the resource in 8 KB chunks until read reports no more bytes.
					int len = 8192;
					byte[] buffer = new byte[len];
					int count = 0;
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					fos.close();
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
					// On a failed copy the output is closed and the partial file deleted, so the
					// next construction copies again instead of opening a truncated file.
					closeQuietly(fos);
					f.delete();
				} finally {
					closeQuietly(fos);
					closeQuietly(is);
				}
			}
			db = SQLiteDatabase.openOrCreateDatabase(f, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Preloads a default chain: the cities of the first province by its sID, then the zones of
		// the first city. address() can then resolve that first selection without further calls.
		provinceList = allProvince();
		if(provinceList.size()>0){
			CommonNode pn = provinceList.get(0);
			loadCityData(pn.sID);
			
			if(cityList.size()>0){
				CommonNode cn = cityList.get(0);
				loadAreaData(cn.sID);
			}
		}
	}
	
	
	
	/**
	 * Copies each row into a JSONObject keyed by column name so fields can be fetched by name;
	 * ProSort becomes sID and ProName becomes name. A row lacking either column still yields a
	 * node, with the unread fields left unset. Returns a new list rather than filling
	 * provinceList.
	 */
	public List<CommonNode> allProvince(){
		List<CommonNode> array = new ArrayList<CommonNode>();
		Cursor cur = db == null ? null : db.rawQuery("SELECT * FROM T_Province", null);
		JSONArray result = new JSONArray();
		if (cur != null) {
			int column_count = cur.getColumnCount();

			while (cur.moveToNext()) {
				CommonNode node = new CommonNode();
				JSONObject jsonObject = new JSONObject();
				try {
					for (int i = 0; i < column_count; i++) {
						jsonObject.put(cur.getColumnName(i), cur.getString(i));
					}
					node.sID = jsonObject.getString("ProSort"); 
					node.name = jsonObject.getString("ProName");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				array.add(node);
			}
			cur.close();
		}
		return array;
	}
	/**
	 * ID is a province sID, bound as a parameter and matched against T_City.ProID. Rows are
	 * appended and the list is never cleared, so after loading two provinces cityList holds the
	 * cities of both. CitySort becomes sID, which loadAreaData takes as its CityID.
	 */
	public void loadCityData(String ID){
		Cursor cur = db == null ? null : db.rawQuery("SELECT * FROM T_City where ProID=?", new String[]{String.valueOf(ID)});
		JSONArray result = new JSONArray();
		if (cur != null) {
			int column_count = cur.getColumnCount();
			while (cur.moveToNext()) {
				CommonNode node = new CommonNode();
				JSONObject jsonObject = new JSONObject();
				try {
					for (int i = 0; i < column_count; i++) {
						jsonObject.put(cur.getColumnName(i), cur.getString(i));
					}
					node.sID = jsonObject.getString("CitySort"); 
					node.name = jsonObject.getString("CityName");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				cityList.add(node);
			}
			cur.close();
		}
	}
	/**
	 * Uses the same row-copy pattern, keyed on T_Zone.CityID. ZoneID becomes sID, and areaList
	 * keeps growing across calls.
	 */
	public void loadAreaData(String ID){
		Cursor cur = db == null ? null : db.rawQuery("SELECT * FROM T_Zone where CityID=?", new String[]{String.valueOf(ID)});
		JSONArray result = new JSONArray();
		if (cur != null) {
			int column_count = cur.getColumnCount();
			while (cur.moveToNext()) {
				CommonNode node = new CommonNode();
				JSONObject jsonObject = new JSONObject();
				try {
					for (int i = 0; i < column_count; i++) {
						jsonObject.put(cur.getColumnName(i), cur.getString(i));
					}
					node.sID = jsonObject.getString("ZoneID"); 
					node.name = jsonObject.getString("ZoneName");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				areaList.add(node);
			}
			cur.close();
		}
	}
	
	
	
	/**
	 * Linear search on the numeric ID; an unknown ID or an empty list yields an empty string.
	 */
	public String blood(int ID){
		for(CommonNode dict : bloodList){
			int sizeID = dict.ID;
			if(sizeID == ID) return dict.name;
		}
		return "";
	}
	public String size(int sizeID){
		Log.d("size","size:"+sizeID);
		Log.d("size","this.sizeList:"+this.sizeList.size());
		for(CommonNode dict : this.sizeList){
			int ID = dict.ID;
			Log.d("size","size:"+sizeID+" --"+ID);
			if(sizeID == ID) return dict.name;
		}
		return "";
	}
	/**
	 * Reverse of size(): returns the ID of the first entry whose name equals the argument, or 0
	 * when none does.
	 */
	public int sizeID(String size){
		Log.d("size","size:"+size);
		Log.d("size","this.sizeList:"+this.sizeList.size());
		for(CommonNode dict : this.sizeList){
			String newSize = dict.name;
			if(newSize.equals(size)) return dict.ID;
		}
		return 0;
	}
	/**
	 * Returns the list position of the name, for example 2 for the third entry. An unknown name
	 * also gives 0, the same result as a match at the first position, and a null argument throws
	 * NullPointerException.
	 */
	public int sizeIndex(String size){
		Log.d("size","size:"+size);
		Log.d("size","this.sizeList:"+this.sizeList.size());
		for(int i=0; i<this.sizeList.size();i++){
			if(size.equals(this.sizeList.get(i).name)) return i;
		}
		return 0;
	}
	public String country(String countryID){
		for(CommonNode dict : this.countryList){
			String ID = dict.sID;
			if(countryID.equals(ID)) return dict.name;
		}
		return "";
	}
	/**
	 * Appends the first matching province, city and zone names in that order with no separator. A
	 * level whose id is not found adds nothing, so if only the province and city match, the result
	 * is those two names joined. A null id throws NullPointerException from equals.
	 */
	public String address(String cityID,String provinceID,String areaID){
		
		String address="";
		for(CommonNode dict : this.provinceList){
			String ID = dict.sID;
			if(provinceID.equals(ID)){
				address += dict.name;
				break;
			}
		}
		for(CommonNode dict : this.cityList){
			String ID = dict.sID;
			if(cityID.equals(ID)){
				address += dict.name;
				break;
			}
		}
		for(CommonNode dict : this.areaList){
			String ID = dict.sID;
			if(areaID.equals(ID)){
				address += dict.name;
				break;
			}
		}
		return address;
	}
	public String cert(int ID){
		for(CommonNode dict : this.certList){
			int _ID = dict.ID;
			if(_ID == ID) return dict.name;
		}
		return "";
	}
	/**
	 * Closes a stream while ignoring null and any IOException, so it can run on streams that may
	 * be unopened or already closed.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}
}
