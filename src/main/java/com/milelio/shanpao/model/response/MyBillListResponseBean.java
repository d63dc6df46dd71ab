package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.MyBill;
import java.util.List;

/**
 * 分页列表：count 为总数，page 与 perpage 说明这一页（由 net.Parser 从应答 JSON 填充）
 */
public class MyBillListResponseBean {

	private int count;
	private int page;
	private int perpage;
	private long wallet_num;
	private List<MyBill> list;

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

	public long getWallet_num() {
		return wallet_num;
	}

	public void setWallet_num(long wallet_num) {
		this.wallet_num = wallet_num;
	}

	public List<MyBill> getList() {
		return list;
	}

	public void setList(List<MyBill> list) {
		this.list = list;
	}
}
