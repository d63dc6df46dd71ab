/*
 * Serializable pair of an integer consult_cate_id and a String cate_name, with plain getters and
 * setters.
 */
package com.milelio.shanpao.model.bean;

import java.io.Serializable;

public class ZiXunSortBean implements Serializable {
	/**
	 * Primitive int, so an unset id reads as 0.
	 */
	private int consult_cate_id;
	private String cate_name;
	public int getConsult_cate_id() {
		return consult_cate_id;
	}
	public void setConsult_cate_id(int consult_cate_id) {
		this.consult_cate_id = consult_cate_id;
	}
	public String getCate_name() {
		return cate_name;
	}
	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}
	
}
