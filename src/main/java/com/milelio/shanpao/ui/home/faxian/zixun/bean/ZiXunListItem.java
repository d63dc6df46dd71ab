package com.milelio.shanpao.ui.home.faxian.zixun.bean;

import java.io.Serializable;

/**
 * One news article of a column list: its title, summary, picture and the page it opens.
 */
public class ZiXunListItem implements Serializable {
	private String title;
	private String content;
	private String icon_src;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getIcon_src() {
		return icon_src;
	}

	public String getUrl() {
		return url;
	}
}
