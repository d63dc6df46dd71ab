/*
 * Wraps one page of ShanPaoItemBean entries in a single list field, which stays null until setList
 * is called.
 */
package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.ShanPaoItemBean;

import java.util.List;

public class GetPageItemResponse {
	
	private List<ShanPaoItemBean> list;

	public List<ShanPaoItemBean> getList() {
		return list;
	}

	public void setList(List<ShanPaoItemBean> list) {
		this.list = list;
	}

}
