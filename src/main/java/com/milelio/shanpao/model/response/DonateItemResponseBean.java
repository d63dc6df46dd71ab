package com.milelio.shanpao.model.response;

import java.util.List;

/**
 * 捐赠项目分页列表：count 为所有页的总数，list 为这一页（由 Gson 从应答的 data 填充）
 */
public class DonateItemResponseBean {

	private int count;
	private List<DonateItemBean> list;

	public int getCount() {
		return count;
	}

	public List<DonateItemBean> getList() {
		return list;
	}
}
