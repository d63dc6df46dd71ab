/*
 * Response data for one donation entry, mixing fields for a fund, a donated item, the donor and a
 * run project: ids, names, icon and file paths, money and mileage counts, labels, a time and a
 * value. Every member is a plain field with no checks, so a parser fills whichever fields the
 * reply carries and the rest keep 0 or null.
 */
package com.milelio.shanpao.model.response;

import java.util.List;

/**
 * Shares its simple name with com.milelio.shanpao.model.bean.DonateItemBean, so imports must name
 * the package wanted.
 */
public class DonateItemBean {
	private int fund_id;
	private int donated_id;
	private String donated_name;
	private int user_id;
	private int icon_id;
	private String icon_src;
	/**
	 * donate_money and donated_money are two distinct int fields with near-identical names, so
	 * getDonate_money and getDonated_money return different values.
	 */
	private int donate_money;
	private int donate_times;
	/**
	 * run_total_mileages is an int, while time and donated_value below are longs.
	 */
	private int run_total_mileages;
	/**
	 * The donation item as the item lists and the user's donation history give it: time in seconds, donated_value in
	 * fen when donated_type is 1 (money) or metres when it is 2 (distance).
	 */
	private int donated_item_id;
	/**
	 * name, donated_name, item_name and fund_name are four separate strings, and none of them is
	 * derived from another.
	 */
	private String name;
	private int donated_money;
	/**
	 * setLabellist keeps the caller's list as it is, with no copy, so later edits to that list
	 * show through getLabellist.
	 */
	private List<String> labellist;
	private int item_id;
	private String item_name;
	private String file_src;
	private String fund_name;
	private String short_intro;
	/**
	 * time and donated_value are longs, so they can hold values beyond the int range that limits
	 * donate_money and donated_money.
	 */
	private long time;
	private long donated_value;
	/**
	 * donated_type is a plain int, and the class does not check which values are allowed.
	 */
	private int donated_type;
	private String url;
	private String introduction;
	
	public int getFund_id() {
		return fund_id;
	}
	public void setFund_id(int fund_id) {
		this.fund_id = fund_id;
	}
	public int getDonated_id() {
		return donated_id;
	}
	public void setDonated_id(int donated_id) {
		this.donated_id = donated_id;
	}
	public String getDonated_name() {
		return donated_name;
	}
	public void setDonated_name(String donated_name) {
		this.donated_name = donated_name;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public int getIcon_id() {
		return icon_id;
	}
	public void setIcon_id(int icon_id) {
		this.icon_id = icon_id;
	}
	public String getIcon_src() {
		return icon_src;
	}
	public void setIcon_src(String icon_src) {
		this.icon_src = icon_src;
	}
	public int getDonate_money() {
		return donate_money;
	}
	public void setDonate_money(int donate_money) {
		this.donate_money = donate_money;
	}
	public int getDonate_times() {
		return donate_times;
	}
	public void setDonate_times(int donate_times) {
		this.donate_times = donate_times;
	}
	public int getRun_total_mileages() {
		return run_total_mileages;
	}
	public void setRun_total_mileages(int run_total_mileages) {
		this.run_total_mileages = run_total_mileages;
	}
	
	public int getDonated_item_id() {
		return donated_item_id;
	}

	public void setDonated_item_id(int donated_item_id) {
		this.donated_item_id = donated_item_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDonated_money() {
		return donated_money;
	}

	public void setDonated_money(int donated_money) {
		this.donated_money = donated_money;
	}

	public List<String> getLabellist() {
		return labellist;
	}

	public void setLabellist(List<String> labellist) {
		this.labellist = labellist;
	}

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getFile_src() {
		return file_src;
	}

	public void setFile_src(String file_src) {
		this.file_src = file_src;
	}

	public String getFund_name() {
		return fund_name;
	}

	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}

	public String getShort_intro() {
		return short_intro;
	}

	public void setShort_intro(String short_intro) {
		this.short_intro = short_intro;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getDonated_value() {
		return donated_value;
	}

	public void setDonated_value(long donated_value) {
		this.donated_value = donated_value;
	}

	public int getDonated_type() {
		return donated_type;
	}

	public void setDonated_type(int donated_type) {
		this.donated_type = donated_type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
}
