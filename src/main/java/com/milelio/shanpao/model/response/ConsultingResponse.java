package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.Banner;
import com.milelio.shanpao.model.bean.ConsultingItemBean;
import java.util.List;

/**
 * 分页列表：count 为总数，page 与 perpage 说明这一页（由 net.Parser 从应答 JSON 填充）
 */
public class ConsultingResponse {

	private int perpage;
	private int page;
	private int count;
	private List<Banner> banners;
	private List<ConsultingItemBean> list;

	public int getPerpage() {
		return perpage;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<Banner> getBanners() {
		return banners;
	}

	public void setBanners(List<Banner> banners) {
		this.banners = banners;
	}

	public List<ConsultingItemBean> getList() {
		return list;
	}

	public void setList(List<ConsultingItemBean> list) {
		this.list = list;
	}
}
