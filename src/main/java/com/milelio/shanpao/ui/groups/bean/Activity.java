/*
 * Serializable data holder for one activity entry: challenge mileage, page URL, title, type,
 * gather point, charge and per-price values, activity and finish times alongside now_time, join
 * count and join flags, plus image and path-image ids and sources. Each field is copied in and out
 * as given, with no checks.
 */
package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class Activity implements SPSerializable {
	/**
	 * challenge_mileage is the only double here; every other numeric field is an int.
	 */
	private double challenge_mileage;
	private String html_url;
	/**
	 * now_time, activity_time and finish_time are plain ints, so any time scale comes from the
	 * data, not from this class.
	 */
	private int now_time;
	private int join_num;
	private int activity_id;
	private String title;
	private int activity_type;
	private String gather_point;
	/**
	 * charge and per_price are ints with no unit or range enforced here.
	 */
	private int charge;
	private int per_price;
	private int finish_time;
	private int activity_time;
	/**
	 * is_join and is_apply_join accept any int; nothing here limits them to 0 or 1.
	 */
	private int is_join;
	private int img_id;
	private String img_src;
	private int motion_id;
	private int is_apply_join;
	/**
	 * path_img_id and path_img_src have no getter or setter in this class.
	 */
	private int path_img_id;
	private String path_img_src;

	public double getChallenge_mileage() {
		return challenge_mileage;
	}

	public void setChallenge_mileage(double challenge_mileage) {
		this.challenge_mileage = challenge_mileage;
	}

	public String getHtml_url() {
		return html_url;
	}

	public void setHtml_url(String html_url) {
		this.html_url = html_url;
	}

	public int getNow_time() {
		return now_time;
	}

	public void setNow_time(int now_time) {
		this.now_time = now_time;
	}

	public int getJoin_num() {
		return join_num;
	}

	public void setJoin_num(int join_num) {
		this.join_num = join_num;
	}

	public int getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(int activity_id) {
		this.activity_id = activity_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getActivity_type() {
		return activity_type;
	}

	public void setActivity_type(int activity_type) {
		this.activity_type = activity_type;
	}

	public String getGather_point() {
		return gather_point;
	}

	public void setGather_point(String gather_point) {
		this.gather_point = gather_point;
	}

	public int getCharge() {
		return charge;
	}

	public void setCharge(int charge) {
		this.charge = charge;
	}

	public int getPer_price() {
		return per_price;
	}

	public void setPer_price(int per_price) {
		this.per_price = per_price;
	}

	public int getFinish_time() {
		return finish_time;
	}

	public void setFinish_time(int finish_time) {
		this.finish_time = finish_time;
	}

	public int getActivity_time() {
		return activity_time;
	}

	public void setActivity_time(int activity_time) {
		this.activity_time = activity_time;
	}

	public int getIs_join() {
		return is_join;
	}

	public void setIs_join(int is_join) {
		this.is_join = is_join;
	}

	public int getImg_id() {
		return img_id;
	}

	public void setImg_id(int img_id) {
		this.img_id = img_id;
	}

	public String getImg_src() {
		return img_src;
	}

	public void setImg_src(String img_src) {
		this.img_src = img_src;
	}

	public int getMotion_id() {
		return motion_id;
	}

	public void setMotion_id(int motion_id) {
		this.motion_id = motion_id;
	}

	public int getIs_apply_join() {
		return is_apply_join;
	}

	public void setIs_apply_join(int is_apply_join) {
		this.is_apply_join = is_apply_join;
	}
}
