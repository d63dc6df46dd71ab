/*
 * Serializable running-group summary with group id, mark image id and source, name, summed
 * mileage, entry count, join and colonel flags and group status, each with a getter and setter
 * that copy the value without checks.
 */
package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CircleGroup implements SPSerializable {
	private int run_group_id;
	private int mark_id;
	private String mark_src;
	private String name;
	/**
	 * sum_mileage and entry_num are plain ints, so any unit or range comes from the data source.
	 */
	private int sum_mileage;
	private int entry_num;
	/**
	 * is_join, is_colonel and group_status are ints passed through as given; this class defines no
	 * constants for their values.
	 */
	private int is_join;
	private int is_colonel;
	private int group_status;

	public int getRun_group_id() {
		return run_group_id;
	}

	public void setRun_group_id(int run_group_id) {
		this.run_group_id = run_group_id;
	}

	public int getMark_id() {
		return mark_id;
	}

	public void setMark_id(int mark_id) {
		this.mark_id = mark_id;
	}

	public String getMark_src() {
		return mark_src;
	}

	public void setMark_src(String mark_src) {
		this.mark_src = mark_src;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSum_mileage() {
		return sum_mileage;
	}

	public void setSum_mileage(int sum_mileage) {
		this.sum_mileage = sum_mileage;
	}

	public int getEntry_num() {
		return entry_num;
	}

	public void setEntry_num(int entry_num) {
		this.entry_num = entry_num;
	}

	public int getIs_join() {
		return is_join;
	}

	public void setIs_join(int is_join) {
		this.is_join = is_join;
	}

	public int getIs_colonel() {
		return is_colonel;
	}

	public void setIs_colonel(int is_colonel) {
		this.is_colonel = is_colonel;
	}

	public int getGroup_status() {
		return group_status;
	}

	public void setGroup_status(int group_status) {
		this.group_status = group_status;
	}

}
