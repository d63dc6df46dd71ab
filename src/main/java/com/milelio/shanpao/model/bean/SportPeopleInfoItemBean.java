/*
 * Holds one activity's details for display: title, intro, target and raised counts, participant
 * count, the donated item with its id, an exchange rate with its id, and a list of images. Each
 * field is read and written only through its getter and setter, with no checks or derived values.
 */
package com.milelio.shanpao.model.bean;

import java.util.List;

/********************************************************************************
 * @类型名称：SportPeopleInfoItemBean.java
 * @类型描述：介绍人信息 活动信息
 */
public class SportPeopleInfoItemBean {
	private String title; //活动标题
	private int target_amount; //总目标数
	private int recruit; //已经募集数
	private int entry_num; //参加人数
	private String item_intro; //活动介绍
	
	private String donated_item; //捐赠物品
	private int donated_item_id;
	/**
	 * Plain int with no unit or scale applied in this class.
	 */
	private int exchange_rate;
	private int exchange_rate_id;
	
	/**
	 * Stored by reference: setImglist keeps the caller's list and getImglist hands that same list
	 * back, so changes on either side show in the bean; it stays null until set.
	 */
	private List<ImageBean> imglist;

	/********* 标题 */
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/********* 目标数 */
	public int getTarget_amount() {
		return target_amount;
	}
	public void setTarget_amount(int target_amount) {
		this.target_amount = target_amount;
	}
	/*********  募集*/
	public int getRecruit() {
		return recruit;
	}
	public void setRecruit(int recruit) {
		this.recruit = recruit;
	}
	/******** 参加人数 */
	public int getEntry_num() {
		return entry_num;
	}
	public void setEntry_num(int entry_num) {
		this.entry_num = entry_num;
	}
	/********* 活动介绍 */
	public String getItem_intro() {
		return item_intro;
	}
	public void setItem_intro(String item_intro) {
		this.item_intro = item_intro;
	}
	
	public String getDonated_item() {
		return donated_item;
	}
	public void setDonated_item(String donated_item) {
		this.donated_item = donated_item;
	}
	public int getDonated_item_id() {
		return donated_item_id;
	}
	public void setDonated_item_id(int donated_item_id) {
		this.donated_item_id = donated_item_id;
	}
	public int getExchange_rate() {
		return exchange_rate;
	}
	public void setExchange_rate(int exchange_rate) {
		this.exchange_rate = exchange_rate;
	}
	public int getExchange_rate_id() {
		return exchange_rate_id;
	}
	public void setExchange_rate_id(int exchange_rate_id) {
		this.exchange_rate_id = exchange_rate_id;
	}
	public List<ImageBean> getImglist() {
		return imglist;
	}
	public void setImglist(List<ImageBean> imglist) {
		this.imglist = imglist;
	}
	
}
