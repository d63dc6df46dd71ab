package com.milelio.shanpao.model.response;

/**
 * Shares its simple name with com.milelio.shanpao.model.bean.DonateItemBean, so imports must name
 * the package wanted.
 */
public class DonateItemBean {
	private int fund_id;
	private int donated_id;
	private String donated_name;
	private int user_id;
	private int icon_id;
	private String icon_src;
	/**
	 * donate_money, donate_times and run_total_mileages are int, so fractional amounts cannot be
	 * held here.
	 */
	private int donate_money;
	private int donate_times;
	private int run_total_mileages;
	
	public int getFund_id() {
		return fund_id;
	}
	public void setFund_id(int fund_id) {
		this.fund_id = fund_id;
	}
	public int getDonated_id() {
		return donated_id;
	}
	public void setDonated_id(int donated_id) {
		this.donated_id = donated_id;
	}
	public String getDonated_name() {
		return donated_name;
	}
	public void setDonated_name(String donated_name) {
		this.donated_name = donated_name;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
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
	public int getDonate_money() {
		return donate_money;
	}
	public void setDonate_money(int donate_money) {
		this.donate_money = donate_money;
	}
	public int getDonate_times() {
		return donate_times;
	}
	public void setDonate_times(int donate_times) {
		this.donate_times = donate_times;
	}
	public int getRun_total_mileages() {
		return run_total_mileages;
	}
	public void setRun_total_mileages(int run_total_mileages) {
		this.run_total_mileages = run_total_mileages;
	}
	
}
