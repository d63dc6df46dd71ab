/*
 * Response data for one group entry: mark and group ids, a mark source string, a name, an entry
 * count and three int status flags, each a plain property without checks.
 */
package com.milelio.shanpao.model.response;

import java.io.Serializable;

/**
 * Because the bean is Serializable it can be written whole with Java serialization. All of its
 * fields are ints and Strings, which serialize as they are.
 */
public class FindItemBean implements Serializable{
	private int mark_id;
	private int run_group_id;
	private String mark_src;
	private String name;
	private int entry_num;
	/**
	 * group_status, is_colonel and is_join hold whatever ints are set, and nothing here limits
	 * their values.
	 */
	private int group_status;
	private int is_colonel;
	private int is_join;
	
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
	public int getEntry_num() {
		return entry_num;
	}
	public void setEntry_num(int entry_num) {
		this.entry_num = entry_num;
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
	public void setIs_join(int is_join) {
		this.is_join = is_join;
	}
	
}
