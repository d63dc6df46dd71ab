/*
 * Describes one donation project: its id, its name, the money donated to it so far, and an icon
 * given both as an int id and as a string source. Each is a private field with a plain getter and
 * setter.
 */
package com.milelio.shanpao.ui.shanpao.bean;

/**
 *项目捐赠的数据
 */
public class SuggestItemBean {

	private int donated_id;//捐赠项目id
	private String donated_name; //捐赠项目名
	private int donate_money; //累计捐赠金额
	/**
	 * The two icon fields are stored independently; nothing here picks one over the other.
	 */
	private int icon_id;
	private String icon_src;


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

	public int getDonate_money() {
		return donate_money;
	}

	public void setDonate_money(int donate_money) {
		this.donate_money = donate_money;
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
}
