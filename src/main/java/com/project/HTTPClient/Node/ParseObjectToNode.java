/*
 * Turns server JSON objects into plain node objects, with one static method per node type. Each
 * field follows the same pattern: skip the key when it is missing or JSON null, otherwise read it,
 * and fall back to an empty string, 0 or false. Numeric ids and codes arrive as strings and go
 * through Integer.parseInt. Each method wraps its whole body in a catch for JSONException. A
 * failure stops reading midway and returns the node with only the fields set so far; later fields
 * keep the node's own defaults.
 */
package com.project.HTTPClient.Node;

import com.umeng.socialize.utils.Log;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseObjectToNode {

	/**
	 * Logs the full incoming object, then copies each registration field. The key blood goes to
	 * blood_id, join_name to joinName, and join_one_year to isJoinMatch, which
	 * SSBMUserNode.checkData3 compares with 1. The integer fields here have no empty-string check.
	 * A value of "" reaches Integer.parseInt and throws NumberFormatException, which this catch
	 * does not cover, so the caller receives it.
	 */
	public static SSBMUserNode parseSSBMUserNode(JSONObject jo){
		SSBMUserNode node = new SSBMUserNode();
		try {
			Log.d("parseSSBMUserNode", jo.toString());
			String emephone="";
			if(!jo.isNull("emephone")) emephone = jo.getString("emephone");
			node.emephone = emephone;
			String emecontact="";
			if(!jo.isNull("emecontact")) emecontact = jo.getString("emecontact");
			node.emecontact = emecontact;
			int csize_id = 0;
			if(!jo.isNull("csize_id")) csize_id = Integer.parseInt(jo.getString("csize_id"));
			node.csize_id = csize_id;
			String address = "";
			if(!jo.isNull("address")) address = jo.getString("address");
			node.address = address;
			String areaID = "";
			if(!jo.isNull("areaID")) areaID = jo.getString("areaID");
			node.areaID = areaID;
			String cityID = "";
			if(!jo.isNull("cityID")) cityID = jo.getString("cityID");
			node.cityID = cityID;
			int blood = 0;
			if(!jo.isNull("blood")) blood = Integer.parseInt(jo.getString("blood"));
			node.blood_id = blood;
			String provinceID = "";
			if(!jo.isNull("provinceID")) provinceID = jo.getString("provinceID");
			node.provinceID = provinceID;
			String country = "";
			if(!jo.isNull("country")) {
				country = jo.getString("country");
			}
			node.country = country;
			String cellphone = "";
			if(!jo.isNull("cellphone")) cellphone = jo.getString("cellphone");
			node.cellphone = cellphone;
			String date = "";
			if(!jo.isNull("date")) date = jo.getString("date");
			node.date = date;
			int sex = 0;
			if(!jo.isNull("sex")) sex = Integer.parseInt(jo.getString("sex"));
			node.sex = sex;
			String certnu = "";
			if(!jo.isNull("certnu")) certnu = jo.getString("certnu");
			node.certnu = certnu;
			int certtype = 0;
			if(!jo.isNull("certtype")) certtype = Integer.parseInt(jo.getString("certtype"));
			node.certtype = certtype;	
			String name = "";
			if(!jo.isNull("name")) name = jo.getString("name");
			node.name = name;
			String email = "";
			if(!jo.isNull("email")) email = jo.getString("email");
			node.email = email;
			String postcode = "";
			if(!jo.isNull("postcode")) postcode = jo.getString("postcode");
			node.postcode = postcode;
			String join_name = "";
			if(!jo.isNull("join_name")) join_name = jo.getString("join_name");
			node.joinName = join_name;
			int join_one_year = 0;
			if(!jo.isNull("join_one_year")) join_one_year = Integer.parseInt(jo.getString("join_one_year"));
			node.isJoinMatch = join_one_year;
			int join_best_result = 0;
			if(!jo.isNull("join_best_result")) join_best_result = Integer.parseInt(jo.getString("join_best_result"));
			node.joinBestResult = join_best_result;
		} catch (JSONException e) {
		}
		return node;
	}
	
	/**
	 * Copies photo, realname and user_id; user_id is stored in node.id.
	 */
	public static MatchFriendNode parseMatchFriendNode(JSONObject jo){
		MatchFriendNode node = new MatchFriendNode();
		try {
			String photo="";
			if(!jo.isNull("photo")) 
				photo = jo.getString("photo");
			node.photo = photo;
			
			String realname = "";
			if(!jo.isNull("realname")) realname = jo.getString("realname");
			node.realname = realname;
			
			int user_id = 0;
			// The length check turns an empty string into 0 instead of passing "" to
			// Integer.parseInt. The same guard protects csize_type, enroll, status, mystatus, id
			// and myid in parseMatchNodes.
			if(!jo.isNull("user_id") && jo.getString("user_id").length()>0) user_id = Integer.parseInt(jo.getString("user_id"));
			node.id = user_id;

		} catch (JSONException e) {
		}
		return node;
	}
	/**
	 * Reads only title and url; any other keys in the object are ignored.
	 */
	public static MatchItemNode parseMatchItemNode(JSONObject jo){
		MatchItemNode node = new MatchItemNode();
		try {
			String title="";
			if(!jo.isNull("title")) title = jo.getString("title");
			node.title = title;
			
			String url = "";
			if(!jo.isNull("url")) url = jo.getString("url");
			node.url = url;

		} catch (JSONException e) {
		}
		return node;
	}
	/**
	 * All three values stay strings; price and sale are not converted to numbers.
	 */
	public static MatchProjectNode parseMatchProjectNode(JSONObject jo){
		MatchProjectNode node = new MatchProjectNode();
		try {
			String name="";
			if(!jo.isNull("name")) name = jo.getString("name");
			node.name = name;
			
			String price = "";
			if(!jo.isNull("price")) price = jo.getString("price");
			node.price = price;
			String sale = "";
			if(!jo.isNull("sale")) sale = jo.getString("sale");
			node.sale = sale;

		} catch (JSONException e) {
		}
		return node;
	}
	/**
	 * Fills the largest node type and is the only parser here that prints the stack trace of a
	 * JSONException. The key id fills node.ID and myid fills node.myID.
	 */
	public static MatchNode parseMatchNodes(JSONObject jo){
		MatchNode node = new MatchNode();
		try {
			String title = "";
			if(!jo.isNull("title")) title = jo.getString("title");
			node.title = title;

			String enrolltime = "";
			if(!jo.isNull("enrolltime")) enrolltime = jo.getString("enrolltime");
			node.enrolltime = enrolltime;

			// matchtime_s holds seconds. Multiplying by 1000 gives the milliseconds Date expects,
			// so 60 becomes Date(60000). When the key is null the field is not assigned at all.
			if(!jo.isNull("matchtime_s")){
				long t = jo.getLong("matchtime_s");
				Date date = new Date(t*1000);
				node.matchtime_s = date;
			}

			String matchtime = "";
			if(!jo.isNull("matchtime")) matchtime = jo.getString("matchtime");
			node.matchtime = matchtime;

			String location = "";
			if(!jo.isNull("location")) location = jo.getString("location");
			node.location = location;
			
			// Coordinates are taken only as a pair; if either key is null, neither field is
			// written.
			if(!jo.isNull("lng") && !jo.isNull("lat")){
				node.lng = jo.getDouble("lng");
				node.lat = jo.getDouble("lat");
			}
			
			boolean ishot = false;
			if(!jo.isNull("ishot")) ishot = jo.getBoolean("ishot");
			node.ishot = ishot;
			
			String route = "";
			if(!jo.isNull("route")) route = jo.getString("route");
			node.route = route;
			boolean isexamine = false;
			if(!jo.isNull("isexamine")) isexamine = jo.getBoolean("isexamine");
			node.isexamine = isexamine;
			
			int csize_type = 0;
			if(!jo.isNull("csize_type") && jo.getString("csize_type").length()>0) csize_type = Integer.parseInt(jo.getString("csize_type"));
			node.csize_type = csize_type;
			
			String image = "";
			if(!jo.isNull("image")) image = jo.getString("image");
			node.image = image;
			
			String brief = "";
			if(!jo.isNull("brief")) brief = jo.getString("brief");
			node.brief = brief;
			
			String enrollnu = "";
			if(!jo.isNull("enrollnu")) enrollnu = jo.getString("enrollnu");
			node.enrollnu = enrollnu;
			
			int enroll = 0;
			if(!jo.isNull("enroll") && jo.getString("enroll").length()>0) enroll = Integer.parseInt(jo.getString("enroll"));
			node.enroll = enroll;
			
			int status = 0;
			if(!jo.isNull("status") && jo.getString("status").length()>0) status = Integer.parseInt(jo.getString("status"));
			node.status = status;
			
			int mystatus = 0;
			if(!jo.isNull("mystatus") && jo.getString("mystatus").length()>0) mystatus = Integer.parseInt(jo.getString("mystatus"));
			node.mystatus = mystatus;

			int id = 0;
			if(!jo.isNull("id") && jo.getString("id").length()>0) id = Integer.parseInt(jo.getString("id"));
			node.ID = id;
			
			int myID = 0;
			if(!jo.isNull("myid") && jo.getString("myid").length()>0) myID = Integer.parseInt(jo.getString("myid"));
			node.myID = myID;
			
			String isregist = "";
			if(!jo.isNull("isregist")) isregist = jo.getString("isregist");
			node.isregist = isregist;
			
			// The project list is kept as a raw JSONArray and is null when the key is absent, so
			// readers of matchProjects must allow for null.
			JSONArray matchProject = null;
			if(!jo.isNull("matchProject")) matchProject = jo.getJSONArray("matchProject");
			node.matchProjects = matchProject;
			
			String mzsm = "";
			if(!jo.isNull("mzsm")) mzsm = jo.getString("mzsm");
			node.mzsm = mzsm;
			String text = "";
			if(!jo.isNull("text")) text = jo.getString("text");
			node.text = text;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return node;
	}
}
