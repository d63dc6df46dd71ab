/*
 * Holds a contacts response: the user's own phone number and two FansBean lists. It has plain
 * getters and setters and no logic, and it stores and returns the lists as the same references.
 */
package com.milelio.shanpao.ui.person.contact.bean;

import com.milelio.shanpao.ui.person.bean.FansBean;

import java.util.List;

/**
 * 通讯录bean
 */
public class AddressBookBean {
	private String self_phone;
	private List<FansBean> user_list;
	private List<FansBean> list;

	public String getSelf_phone() {
		return self_phone;
	}

	public void setSelf_phone(String self_phone) {
		this.self_phone = self_phone;
	}

	public List<FansBean> getUser_list() {
		return user_list;
	}

	public void setUser_list(List<FansBean> user_list) {
		this.user_list = user_list;
	}

	public List<FansBean> getList() {
		return list;
	}

	public void setList(List<FansBean> list) {
		this.list = list;
	}

}
