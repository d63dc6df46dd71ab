package com.milelio.shanpao.model.response;

import java.io.Serializable;

/**
 * 钱包预支付的应答（Parser.parserWalletPrePay），title 由选择支付方式页填入后交给钱包支付页
 */
public class WalletPrePayResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int user_id;
	private String out_trade_no;
	private long pay_money;
	private int terrace_out_no;
	private String sign;
	private String title;

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public long getPay_money() {
		return pay_money;
	}

	public void setPay_money(long pay_money) {
		this.pay_money = pay_money;
	}

	public int getTerrace_out_no() {
		return terrace_out_no;
	}

	public void setTerrace_out_no(int terrace_out_no) {
		this.terrace_out_no = terrace_out_no;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
