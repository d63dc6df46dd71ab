/*
 * Response data with four strings under kRecord names: a title, a description, an icon and a url.
 * Each is a plain property and stays null until it is set.
 */
package com.milelio.shanpao.model.response;

public class ShareRunResultResponse {
	private String kRecordTitle;
	private String kRecordDesc;
	private String kRecordIcon;
	private String kRecordUrl;
	
	/**
	 * The accessor names keep the lowercase k after get and set, matching the field names.
	 */
	public String getkRecordTitle() {
		return kRecordTitle;
	}
	public void setkRecordTitle(String kRecordTitle) {
		this.kRecordTitle = kRecordTitle;
	}
	public String getkRecordDesc() {
		return kRecordDesc;
	}
	public void setkRecordDesc(String kRecordDesc) {
		this.kRecordDesc = kRecordDesc;
	}
	public String getkRecordIcon() {
		return kRecordIcon;
	}
	public void setkRecordIcon(String kRecordIcon) {
		this.kRecordIcon = kRecordIcon;
	}
	public String getkRecordUrl() {
		return kRecordUrl;
	}
	public void setkRecordUrl(String kRecordUrl) {
		this.kRecordUrl = kRecordUrl;
	}
	
}
