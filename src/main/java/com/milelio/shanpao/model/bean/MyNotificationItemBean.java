package com.milelio.shanpao.model.bean;

/**
 * 我的通知列表中的一条：通知 id、时间（秒）、标题、是否新通知（is_new）与网页地址。
 */
public class MyNotificationItemBean {
	private int inform_id;
	private int time;
	private String title;
	private int is_new;
	private String html_url;

	public int getInform_id() {
		return inform_id;
	}

	public void setInform_id(int inform_id) {
		this.inform_id = inform_id;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIs_new() {
		return is_new;
	}

	public void setIs_new(int is_new) {
		this.is_new = is_new;
	}

	public String getHtml_url() {
		return html_url;
	}

	public void setHtml_url(String html_url) {
		this.html_url = html_url;
	}
}
