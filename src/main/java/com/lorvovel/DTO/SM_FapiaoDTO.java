package com.lorvovel.DTO;

import java.io.Serializable;

/**
 * 用户的发票抬头。
 */
public class SM_FapiaoDTO implements Serializable {

	private int id;	// 发票编号
	private String invoiceTitle;	// 发票抬头

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}
}
