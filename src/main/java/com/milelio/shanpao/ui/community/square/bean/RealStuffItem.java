/*
 * RealStuffItem is a flat data holder for one item in the square feed, with nested Posts media
 * under data and optional practice and itinerary beans. Almost every field is a String, including
 * counts such as share_num and flags such as is_follow. Only sub_typeid and is_hits are int.
 * Accessors only read or write fields and do no parsing, validation or defaulting, so unset String
 * and object fields stay null while the two ints stay 0.
 */
package com.milelio.shanpao.ui.community.square.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.community.bean.ComuBeautifulRouteBean;
import com.milelio.shanpao.ui.community.bean.ComuTrainingVideoBean;

/**
 * Field declarations are spread between the accessors, and v_url's setter appears above its field.
 * Java allows both, and the order has no effect on behaviour.
 */
public class RealStuffItem implements SPSerializable {
	/**
	 * Fields keep their underscore names such as is_latest and report_count. Renaming one changes
	 * the property name that any reflection-based serializer reads or writes for it.
	 */
	private String is_latest;
	private String report_count;
	/**
	 * Counts like browse_num, read_num, hits_num, reply_num and share_num are held as text. A
	 * caller that wants arithmetic must parse them and handle null or non-numeric values itself.
	 */
	private String browse_num;
	private String id;
	public String getBrowse_num() {
		return browse_num;
	}

	public void setBrowse_num(String browse_num) {
		this.browse_num = browse_num;
	}

	/**
	 * This int defaults to 0 when never set, unlike the String fields, which default to null.
	 */
	private int sub_typeid;

	private String subject;
	private String read_num;

	/**
	 * Holds a ComuTopicBean-unrelated training video bean; it stays null when the item has none,
	 * so readers must check before use.
	 */
	private ComuTrainingVideoBean practice;

	/**
	 * Holds a beautiful route bean; it stays null when the item has none, so readers must check
	 * before use.
	 */
	private ComuBeautifulRouteBean itinerary;

	public int getSub_typeid() {
		return sub_typeid;
	}

	public void setSub_typeid(int sub_typeid) {
		this.sub_typeid = sub_typeid;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getRead_num() {
		return read_num;
	}

	public void setRead_num(String read_num) {
		this.read_num = read_num;
	}

	public ComuTrainingVideoBean getPractice() {
		return practice;
	}

	public void setPractice(ComuTrainingVideoBean practice) {
		this.practice = practice;
	}

	public ComuBeautifulRouteBean getItinerary() {
		return itinerary;
	}

	public void setItinerary(ComuBeautifulRouteBean itinerary) {
		this.itinerary = itinerary;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private String user_id;

	private String contents;

	private String content_url;

	private String hits_num;

	/**
	 * The coordinates lat and lon are kept as separate Strings, with no numeric range check.
	 */
	private String lat;

	private String share_num;

	private String lon;
	private String status;

	private String is_choice;
	private String is_recommend;
	private String position;
	private String add_time;
	private String thread_id;
	private String thread_title;
	private String nickname;
	private String profession;
	private String avatar_src;
	private String avatar_id;
	private String area_type;
	private String area_id;
	private String is_follow;
	/**
	 * The nested Posts object carries this item's media: type, url, pictures, videos and motion
	 * data. getData returns it by reference.
	 */
	private Posts data;
	private String weight;
	private String show_public;
	private String type;
	private String change_weight;
	private String reply_num;
	/**
	 * is_hits is the only flag stored as an int. The other is_ flags are Strings, so comparisons
	 * differ by field, for example is_hits == 1 versus a string equals check.
	 */
	private int is_hits;
	private String has_media;
	public String getShare_num() {
		return share_num;
	}

	public void setShare_num(String share_num) {
		this.share_num = share_num;
	}
	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIs_choice() {
		return is_choice;
	}

	public void setIs_choice(String is_choice) {
		this.is_choice = is_choice;
	}
	public String getReport_count() {
		return report_count;
	}

	public void setReport_count(String report_count) {
		this.report_count = report_count;
	}

	public String getIs_latest() {
		return is_latest;
	}

	public void setIs_latest(String is_latest) {
		this.is_latest = is_latest;
	}

	/**
	 * The setter is declared above its field. Java resolves this regardless of order.
	 */
	public void setV_url(String v_url) {
		this.v_url = v_url;
	}

	private String v_url;

	public String getV_url() {
		return v_url;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public String getHits_num() {
		return hits_num;
	}

	public void setHits_num(String hits_num) {
		this.hits_num = hits_num;
	}

	public String getReply_num() {
		return reply_num;
	}

	public void setReply_num(String reply_num) {
		this.reply_num = reply_num;
	}

	public String getIs_recommend() {
		return is_recommend;
	}

	public void setIs_recommend(String is_recommend) {
		this.is_recommend = is_recommend;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getThread_id() {
		return thread_id;
	}

	public void setThread_id(String thread_id) {
		this.thread_id = thread_id;
	}

	public String getThread_title() {
		return thread_title;
	}

	public void setThread_title(String thread_title) {
		this.thread_title = thread_title;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getAvatar_src() {
		return avatar_src;
	}

	public void setAvatar_src(String avatar_src) {
		this.avatar_src = avatar_src;
	}

	public String getAvatar_id() {
		return avatar_id;
	}

	public void setAvatar_id(String avatar_id) {
		this.avatar_id = avatar_id;
	}

	public int getIs_hits() {
		return is_hits;
	}

	public void setIs_hits(int is_hits) {
		this.is_hits = is_hits;
	}

	public String getArea_type() {
		return area_type;
	}

	public void setArea_type(String area_type) {
		this.area_type = area_type;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getIs_follow() {
		return is_follow;
	}

	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}

	public Posts getData() {
		return data;
	}

	public void setData(Posts data) {
		this.data = data;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getShow_public() {
		return show_public;
	}

	public void setShow_public(String show_public) {
		this.show_public = show_public;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getChange_weight() {
		return change_weight;
	}

	public void setChange_weight(String change_weight) {
		this.change_weight = change_weight;
	}

	public String getHas_media() {
		return has_media;
	}

	public void setHas_media(String has_media) {
		this.has_media = has_media;
	}
	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}
}
