package com.milelio.shanpao.model.bean;

/**
 * 项目排行中的一个项目（由 net.Parser 从应答 JSON 填充）
 */
public class Items {

	private int entry_num;
	private String title;
	private int item_id;

	public int getEntry_num() {
		return entry_num;
	}

	public void setEntry_num(int entry_num) {
		this.entry_num = entry_num;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}
}
