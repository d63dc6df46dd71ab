/*
 * Response data for a released run project: ids, a title, a target amount, rate ids, a deadline,
 * an is_open flag and a join password, each a plain property without checks.
 */
package com.milelio.shanpao.model.response;

public class ReleaseRunItemResponse {
	private int item_id;
	private String title;
	private int donated_item_id;
	/**
	 * target_amount is a double, so a fractional amount is held as binary floating point and may
	 * not keep a decimal value exactly.
	 */
	private double target_amount;
	private int exchange_rate_id;
	private int donation_rate_id;
	/**
	 * deadline is an int here, while the request beans use a long, so a value must fit in 32 bits
	 * to be stored.
	 */
	private int deadline;
	private int is_open;
	private String join_password;
	
	public int getItem_id() {
		return item_id;
	}
	public void setItem_id(int item_id) {
		this.item_id = item_id;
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
	public double getTarget_amount() {
		return target_amount;
	}
	public void setTarget_amount(double target_amount) {
		this.target_amount = target_amount;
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
	public int getDeadline() {
		return deadline;
	}
	public void setDeadline(int deadline) {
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
