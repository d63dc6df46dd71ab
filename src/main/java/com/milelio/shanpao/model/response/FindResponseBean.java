/*
 * Response data pairing a group count with a list of ShanPaoGroupHomeResponse.Mylist entries.
 * all_group_num is stored apart from the list, and nothing here ties it to the list's size.
 */
package com.milelio.shanpao.model.response;

import com.milelio.shanpao.ui.groups.group.detail.ShanPaoGroupHomeResponse;

import java.util.List;

public class FindResponseBean {
	private int all_group_num;
	private List<ShanPaoGroupHomeResponse.Mylist> list;
	
	public int getAll_group_num() {
		return all_group_num;
	}
	public void setAll_group_num(int all_group_num) {
		this.all_group_num = all_group_num;
	}
	public List<ShanPaoGroupHomeResponse.Mylist> getList() {
		return list;
	}
	public void setList(List<ShanPaoGroupHomeResponse.Mylist> list) {
		this.list = list;
	}
	
}
