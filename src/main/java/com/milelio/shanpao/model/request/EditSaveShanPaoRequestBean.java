/*
 * Request data for saving an edited project: command and option strings, the caller's token and
 * id, the project's texts, contact details, images, rate ids, times and flags. Every field is a
 * plain property with no checks, so an int or long left unset reads as 0 and a string or list left
 * unset reads as null. Images can be sent both as ImageBean objects in imgList and as bare ids in
 * img_ids. The class keeps these two lists apart and never checks that they match.
 */
package com.milelio.shanpao.model.request;

import com.milelio.shanpao.model.bean.ImageBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bean also writes imgList and img_ids with all their elements, so
 * every ImageBean placed in imgList must itself be serializable or writing the bean fails.
 */
public class EditSaveShanPaoRequestBean implements Serializable{
	private String cmd;
	private String opt;
	private String user_token;
	private int user_id;
	private int item_id;
	private String sponsor;
	private String item_intro;
	/**
	 * setImgList stores the caller's list itself rather than a copy, so later changes to that list
	 * show through getImgList.
	 */
	private List<ImageBean> imgList;
	private List<Integer> img_ids;
	private String telephone;
	private String mail;
	private String title;// 项目标题(题目)
	private int donated_item_id;
	private int exchange_rate_id;
	private int donation_rate_id;
	/**
	 * deadline and start_time are longs, unlike the int deadline in ReleaseRunItemResponse, so
	 * values beyond the int range fit here.
	 */
	private long deadline;
	private long start_time;
	/**
	 * is_open, is_time and is_anonymity are plain ints, and the class does not restrict them to 0
	 * or 1.
	 */
	private int is_open;
	private String invoice;
	private int is_time;
	/**
	 * join_password is stored exactly as given, with no trimming or encoding.
	 */
	private String join_password;
	private int is_anonymity;
	private int icon_id;
	private String icon_src;
	
	public String getInvoice() {
		return invoice;
	}
	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}
	public int getIs_time() {
		return is_time;
	}
	public void setIs_time(int is_time) {
		this.is_time = is_time;
	}
	public int getIs_anonymity() {
		return is_anonymity;
	}
	public void setIs_anonymity(int is_anonymity) {
		this.is_anonymity = is_anonymity;
	}
	public List<ImageBean> getImgList() {
		return imgList;
	}
	public void setImgList(List<ImageBean> imgList) {
		this.imgList = imgList;
	}
	public long getStart_time() {
		return start_time;
	}
	public void setStart_time(long start_time) {
		this.start_time = start_time;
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
	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public String getOpt() {
		return opt;
	}
	public void setOpt(String opt) {
		this.opt = opt;
	}
	public String getUser_token() {
		return user_token;
	}
	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public int getItem_id() {
		return item_id;
	}
	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}
	public String getSponsor() {
		return sponsor;
	}
	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}
	public String getItem_intro() {
		return item_intro;
	}
	public void setItem_intro(String item_intro) {
		this.item_intro = item_intro;
	}
	public List<Integer> getImg_ids() {
		return img_ids;
	}
	public void setImg_ids(List<Integer> img_ids) {
		this.img_ids = img_ids;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getMail() {
		return mail;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getDonated_item_id() {
		return donated_item_id;
	}
	public void setDonated_item_id(int donated_item_id) {
		this.donated_item_id = donated_item_id;
	}
	public int getExchange_rate_id() {
		return exchange_rate_id;
	}
	public void setExchange_rate_id(int exchange_rate_id) {
		this.exchange_rate_id = exchange_rate_id;
	}
	public int getDonation_rate_id() {
		return donation_rate_id;
	}
	public void setDonation_rate_id(int donation_rate_id) {
		this.donation_rate_id = donation_rate_id;
	}
	public long getDeadline() {
		return deadline;
	}
	public void setDeadline(long deadline) {
		this.deadline = deadline;
	}
	public int getIs_open() {
		return is_open;
	}
	public void setIs_open(int is_open) {
		this.is_open = is_open;
	}
	public String getJoin_password() {
		return join_password;
	}
	public void setJoin_password(String join_password) {
		this.join_password = join_password;
	}
	
}
