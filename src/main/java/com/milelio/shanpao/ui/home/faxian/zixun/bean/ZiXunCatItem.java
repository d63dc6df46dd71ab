/*
 * Serializable bean for one category entry in ZiXunCatResponse's list: an int category id and a
 * name string, each with a plain getter and setter.
 */
package com.milelio.shanpao.ui.home.faxian.zixun.bean;

import java.io.Serializable;

public class ZiXunCatItem implements Serializable {
	private int consult_cate_id;
	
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

	private String cate_name;

}
