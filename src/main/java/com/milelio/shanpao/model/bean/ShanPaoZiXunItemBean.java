package com.milelio.shanpao.model.bean;

/**
 * 闪跑资讯的一条（由 net.Parser 从应答 JSON 填充）
 */
public class ShanPaoZiXunItemBean {

	private int consult_id;
	private String title;
	private String content;
	private int icon_id;
	private String icon_src;
	private String url;
	private int is_rank;

	public int getConsult_id() {
		return consult_id;
	}

	public void setConsult_id(int consult_id) {
		this.consult_id = consult_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getIcon_id() {
		return icon_id;
	}

	public void setIcon_id(int icon_id) {
		this.icon_id = icon_id;
	}

	public String getIcon_src() {
		return icon_src;
	}

	public void setIcon_src(String icon_src) {
		this.icon_src = icon_src;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getIs_rank() {
		return is_rank;
	}

	public void setIs_rank(int is_rank) {
		this.is_rank = is_rank;
	}
}
