/*
 * Holds one phone contact's name, number and index letter as plain strings, with getters and
 * setters and no validation or derived values.
 */
package com.milelio.shanpao.ui.person.contact.bean;

/**
 * 通讯录详情
 */
public class PhoneConteactsDetailBean {
	private String first_letter;
	private String phone;
	private String phone_name;

	public String getFirst_letter() {
		return first_letter;
	}

	public void setFirst_letter(String first_letter) {
		this.first_letter = first_letter;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone_name() {
		return phone_name;
	}

	public void setPhone_name(String phone_name) {
		this.phone_name = phone_name;
	}

}
