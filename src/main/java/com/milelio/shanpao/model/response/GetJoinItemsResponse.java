package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import java.util.List;

/**
 * 分页列表：count 为总数，page 与 perpage 说明这一页（由 net.Parser 从应答 JSON 填充）
 */
public class GetJoinItemsResponse {

	private int count;
	private int page;
	private int perpage;
	private List<ShanPaoItemBean> list;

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

	public List<ShanPaoItemBean> getList() {
		return list;
	}

	public void setList(List<ShanPaoItemBean> list) {
		this.list = list;
	}
}
