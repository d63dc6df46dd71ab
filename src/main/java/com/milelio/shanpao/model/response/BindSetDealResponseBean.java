package com.milelio.shanpao.model.response;

/**
 * 设置交易密码的应答：是否已设交易密码、是否已绑手机及手机号（Parser.parserBindSetDeal）
 */
public class BindSetDealResponseBean {

	private int is_set_deal;
	private int is_bind;
	private String phone;

	public int getIs_set_deal() {
		return is_set_deal;
	}

	public void setIs_set_deal(int is_set_deal) {
		this.is_set_deal = is_set_deal;
	}

	public int getIs_bind() {
		return is_bind;
	}

	public void setIs_bind(int is_bind) {
		this.is_bind = is_bind;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
