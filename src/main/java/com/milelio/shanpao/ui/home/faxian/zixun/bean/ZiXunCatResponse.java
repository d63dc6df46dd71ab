/*
 * Wrapper for the category list; the list is null until setList is called.
 */
package com.milelio.shanpao.ui.home.faxian.zixun.bean;

import java.util.List;

/**
 * 资讯 栏目
 */
public class ZiXunCatResponse {
    private List<ZiXunCatItem> list;

	public List<ZiXunCatItem> getList() {
		return list;
	}

	public void setList(List<ZiXunCatItem> list) {
		this.list = list;
	}
}
