/*
 * Request data for completing a project's details: an out_trade_no string alongside the command,
 * token, ids, texts, times, rate ids and flags. Fields are plain properties with no checks, so
 * numbers left unset read as 0 and strings left unset read as null.
 */
package com.milelio.shanpao.model.request;

import java.io.Serializable;

public class ImproveShanPaoRequestBean implements Serializable{
	private String cmd;
	private String out_trade_no;
	private String opt;
	private String user_token;
	private int user_id;
	private int item_id;
	private String sponsor;
	private String item_intro;
	private String telephone;
	private String join_password;
	/**
	 * deadline and start_time are longs here, while ReleaseRunItemResponse holds deadline as an
	 * int.
	 */
	private long deadline;
	private long start_time;
	private int exchange_rate_id;
	private int donation_rate_id;
	/**
	 * is_open, is_time and is_anonymity are plain ints with no range check.
	 */
	private int is_open;
	private String invoice;
	private int is_time;
	private int is_anonymity;
	
	/**
	 * This pair is spelled Out_tarde_no but reads and writes the out_trade_no field. No accessor
	 * named after the field exists, so callers must use this spelling.
	 */
	public String getOut_tarde_no() {
		return out_trade_no;
	}
	public void setOut_tarde_no(String out_tarde_no) {
		this.out_trade_no = out_tarde_no;
	}
	public int getIs_time() {
		return is_time;
	}
	public void setIs_time(int is_time) {
		this.is_time = is_time;
	}
	public long getStart_time() {
		return start_time;
	}
	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}
	/**
	 * This pair reads and writes the same is_time field as getIs_time and setIs_time, so a value
	 * set through either pair is seen by both.
	 */
	public int getIs_set_time() {
		return is_time;
	}
	public void setIs_set_time(int is_time) {
		this.is_time = is_time;
	}
	public String getJoin_password() {
		return join_password;
	}
	public void setJoin_password(String join_password) {
		this.join_password = join_password;
	}
	public String getItem_intro() {
		return item_intro;
	}
	public void setItem_intro(String item_intro) {
		this.item_intro = item_intro;
	}
	public String getInvoice() {
		return invoice;
	}
	public void setInvoice(String invoice) {
		this.invoice = invoice;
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
	public long getDeadline() {
		return deadline;
	}
	public void setDeadline(long deadline) {
		this.deadline = deadline;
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
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public int getIs_open() {
		return is_open;
	}
	public void setIs_open(int is_open) {
		this.is_open = is_open;
	}
	public int getIs_anonymity() {
		return is_anonymity;
	}
	public void setIs_anonymity(int is_anonymity) {
		this.is_anonymity = is_anonymity;
	}
	
	
}
