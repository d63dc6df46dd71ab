/*
 * Serializable record joining a department's id and name with running-group data: circle id, mark
 * image, name, distance and mileage figures, entry count, group and group-history ids, group
 * status, and the colonel, join and label flags. Each field has a getter and setter that store the
 * value as given.
 */
package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class Department implements SPSerializable {
	/**
	 *		"department_name":"1233",--部门名字
			"department_id":12,--部门id
	 */
	private int department_id;
	/**
	 * department_name and name are separate fields with separate accessors, so setting one never
	 * updates the other.
	 */
	private String department_name;
	private int circle_id;
	private int mark_id;
	private String mark_src;
	private String name;
	/**
	 * valid_distance, run_mileage and sum_mileage are independent ints; none is derived from
	 * another here.
	 */
	private int valid_distance;
	private int run_mileage;
	private int entry_num;
	private int sum_mileage;
	private int run_group_id;
	/**
	 * run_group_history_id is stored apart from run_group_id, and the class does not relate the
	 * two.
	 */
	private int run_group_history_id;
	private int group_status;
	private int is_colonel;
	private int is_join;  //0:未加入，1：已加入
	private int is_label;  //0:未被标记,1:被标记


	public int getCircle_id() {
		return circle_id;
	}

	public void setCircle_id(int circle_id) {
		this.circle_id = circle_id;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public int getDepartment_id() {
		return department_id;
	}

	public void setDepartment_id(int department_id) {
		this.department_id = department_id;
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

	public int getEntry_num() {
		return entry_num;
	}

	public void setEntry_num(int entry_num) {
		this.entry_num = entry_num;
	}

	public int getSum_mileage() {
		return sum_mileage;
	}

	public void setSum_mileage(int sum_mileage) {
		this.sum_mileage = sum_mileage;
	}

	public int getRun_group_id() {
		return run_group_id;
	}

	public void setRun_group_id(int run_group_id) {
		this.run_group_id = run_group_id;
	}

	public int getRun_group_history_id() {
		return run_group_history_id;
	}

	public void setRun_group_history_id(int run_group_history_id) {
		this.run_group_history_id = run_group_history_id;
	}

	public int getGroup_status() {
		return group_status;
	}

	public void setGroup_status(int group_status) {
		this.group_status = group_status;
	}

	public int getIs_colonel() {
		return is_colonel;
	}

	public void setIs_colonel(int is_colonel) {
		this.is_colonel = is_colonel;
	}

	public int getIs_join() {
		return is_join;
	}

	/**
	 * Accepts any int; the 0/1 meanings noted on is_join and is_label are not enforced by either
	 * setter.
	 */
	public void setIs_join(int is_join) {
		this.is_join = is_join;
	}

	public int getIs_label() {
		return is_label;
	}

	public void setIs_label(int is_label) {
		this.is_label = is_label;
	}

}
