package com.milelio.shanpao.model.response;

/**
 * 发起闪跑项目（待支付订单）的应答（由 net.Parser 从应答 JSON 填充）
 */
public class CreateShanPaoResponseBean {

	private String title;
	private int target_amount;
	private int status;
	private String donated_item;
	private int donated_item_id;
	private long add_time;
	private int user_id;
	private int item_id;
	private String out_trade_no;
	private long total_fee;
	private int pay_status;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTarget_amount() {
		return target_amount;
	}

	public void setTarget_amount(int target_amount) {
		this.target_amount = target_amount;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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

	public long getAdd_time() {
		return add_time;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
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

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public long getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(long total_fee) {
		this.total_fee = total_fee;
	}

	public int getPay_status() {
		return pay_status;
	}

	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}
}
