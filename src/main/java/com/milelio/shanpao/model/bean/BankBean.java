package com.milelio.shanpao.model.bean;

/**
 * 可绑定的银行（由 net.Parser 从应答 JSON 填充）
 */
public class BankBean {

	private int bank_id;
	private String name;
	private int icon_id;
	private String icon_src;

	public int getBank_id() {
		return bank_id;
	}

	public void setBank_id(int bank_id) {
		this.bank_id = bank_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
}
