package com.milelio.shanpao.model.response;

import java.util.List;

/**
 * 分页列表：count 为总数，page 与 perpage 说明这一页（由 net.Parser 从应答 JSON 填充）
 */
public class DonatedItemListResponseBean {

	private int count;
	private int page;
	private int perpage;
	private List<DonateItemBean> list;
	/** The same page as the donation screens read it from the JSON answer (key donate_item_list). */
	private List<DonateItemBean> donate_item_list;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPerpage() {
		return perpage;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public List<DonateItemBean> getList() {
		return list;
	}

	public void setList(List<DonateItemBean> list) {
		this.list = list;
	}

	public List<DonateItemBean> getDonate_item_list() {
		return donate_item_list;
	}

	public void setDonate_item_list(List<DonateItemBean> donate_item_list) {
		this.donate_item_list = donate_item_list;
	}
}
