/*
 * Response data with four strings, kZiXunTitle, kZiXunDesc, kZiXunIcon and kZiXunUrl. Each is a
 * plain property and stays null until it is set.
 */
package com.milelio.shanpao.model.response;

public class ShareZiXunResponse {
	private String kZiXunTitle;
	private String kZiXunDesc;
	private String kZiXunIcon;
	private String kZiXunUrl;
	/**
	 * As in ShareRunResultResponse, the accessor names keep the lowercase k after get and set.
	 */
	public String getkZiXunTitle() {
		return kZiXunTitle;
	}
	public void setkZiXunTitle(String kZiXunTitle) {
		this.kZiXunTitle = kZiXunTitle;
	}
	public String getkZiXunDesc() {
		return kZiXunDesc;
	}
	public void setkZiXunDesc(String kZiXunDesc) {
		this.kZiXunDesc = kZiXunDesc;
	}
	public String getkZiXunIcon() {
		return kZiXunIcon;
	}
	public void setkZiXunIcon(String kZiXunIcon) {
		this.kZiXunIcon = kZiXunIcon;
	}
	public String getkZiXunUrl() {
		return kZiXunUrl;
	}
	public void setkZiXunUrl(String kZiXunUrl) {
		this.kZiXunUrl = kZiXunUrl;
	}
	
}
