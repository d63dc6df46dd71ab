/*
 * Response data carrying a background image's int id and its source string, set and read through
 * plain accessors.
 */
package com.milelio.shanpao.model.response;

public class EditMyBGResponse {
	private int back_img_id;
	private String back_img_src;
	
	public int getBack_img_id() {
		return back_img_id;
	}
	public void setBack_img_id(int back_img_id) {
		this.back_img_id = back_img_id;
	}
	public String getBack_img_src() {
		return back_img_src;
	}
	public void setBack_img_src(String back_img_src) {
		this.back_img_src = back_img_src;
	}
	
}
