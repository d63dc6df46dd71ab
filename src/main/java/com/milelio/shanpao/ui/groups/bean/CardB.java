/*
 * Serializable card that inherits Zan's members and adds a response count, motion map image id and
 * source, avatar id and source, nickname, posting user id, valid distance, run mileage, time used
 * and motion id, each with a plain getter and setter.
 */
package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.company.Zan;

/**
 * Because it extends Zan, a CardB can be passed wherever a Zan is expected.
 */
public class CardB extends Zan implements SPSerializable {
	private int response_num;
	private int motion_map_id;
	private String motion_map_src;
	/**
	 * avatar_id and avatar_src, like motion_map_id and motion_map_src, are id/source pairs set
	 * independently, so nothing here keeps each pair consistent.
	 */
	private int avatar_id;
	private String avatar_src;
	private String nick_name;
	private int post_user_id;
	/**
	 * valid_distance, run_mileage and time_use are separate ints; this class applies no unit or
	 * conversion between them.
	 */
	private int valid_distance;
	private int run_mileage;
	private int time_use;
	private int motion_id;
	public int getMotion_map_id() {
		return motion_map_id;
	}

	public void setMotion_map_id(int motion_map_id) {
		this.motion_map_id = motion_map_id;
	}

	public String getMotion_map_src() {
		return motion_map_src;
	}

	public void setMotion_map_src(String motion_map_src) {
		this.motion_map_src = motion_map_src;
	}

	public int getAvatar_id() {
		return avatar_id;
	}

	public void setAvatar_id(int avatar_id) {
		this.avatar_id = avatar_id;
	}

	public String getAvatar_src() {
		return avatar_src;
	}

	public void setAvatar_src(String avatar_src) {
		this.avatar_src = avatar_src;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public int getPost_user_id() {
		return post_user_id;
	}

	public void setPost_user_id(int post_user_id) {
		this.post_user_id = post_user_id;
	}

	public int getValid_distance() {
		return valid_distance;
	}

	public void setValid_distance(int valid_distance) {
		this.valid_distance = valid_distance;
	}

	public int getRun_mileage() {
		return run_mileage;
	}

	public void setRun_mileage(int run_mileage) {
		this.run_mileage = run_mileage;
	}

	public int getTime_use() {
		return time_use;
	}

	public void setTime_use(int time_use) {
		this.time_use = time_use;
	}

	public int getMotion_id() {
		return motion_id;
	}

	public void setMotion_id(int motion_id) {
		this.motion_id = motion_id;
	}

	public int getResponse_num() {
		return response_num;
	}

	public void setResponse_num(int response_num) {
		this.response_num = response_num;
	}

}
