/*
 * Serializable bean carrying the fields of one group activity that can be modified: ids, title,
 * time, introduction, gather point, route type, route picture and run group id. Each field is read
 * and written only through a plain getter and setter pair with no checks or conversion.
 */
package com.milelio.shanpao.ui.groups.group.game.modify;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GroupGameModifyResponse implements SPSerializable {

	/**
	 * Declared explicitly so the serialization version does not depend on the class's current
	 * members.
	 */
	private static final long serialVersionUID = 4033855308480947810L;
	
	/**
	 * The ids are plain ints, so ids outside int range cannot be held.
	 */
	private int activity_id;
	private String title;
	private int activity_time; // 活动时间
	private String introduction; // 活动介绍
	private String gather_point; // 集合地点
	private int way_type; // 线路类型
	private String way_path; //活动线路图
	private int run_group_id;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getActivity_time() {
		return activity_time;
	}
	public void setActivity_time(int time) {
		this.activity_time = time;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getGather_point() {
		return gather_point;
	}
	public void setGather_point(String gather_point) {
		this.gather_point = gather_point;
	}
	public int getWay_type() {
		return way_type;
	}
	public void setWay_type(int way_type) {
		this.way_type = way_type;
	}
	public String getWay_path() {
		return way_path;
	}
	public void setWay_path(String way_path) {
		this.way_path = way_path;
	}
	public int getRun_group_id() {
		return run_group_id;
	}
	public void setRun_group_id(int run_group_id) {
		this.run_group_id = run_group_id;
	}
	public int getActivity_id() {
		return activity_id;
	}
	public void setActivity_id(int activity_id) {
		this.activity_id = activity_id;
	}

}
