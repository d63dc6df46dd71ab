package com.milelio.shanpao.ui.home.faxian.zixun.bean;

import java.util.List;

/**
 * A page of news articles: count over all pages, perpage, and this page's list (read by
 * XListViewUtils.setData).
 */
public class ZiXunListResponse {
	private int count;
	private int perpage;
	private List<ZiXunListItem> list;

	public int getCount() {
		return count;
	}

	public int getPerpage() {
		return perpage;
	}

	public List<ZiXunListItem> getList() {
		return list;
	}
}
