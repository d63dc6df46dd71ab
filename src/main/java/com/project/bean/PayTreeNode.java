/*
 * Serializable bean of three string fields with plain accessors that store and return values
 * unchanged.
 */
package com.project.bean;

import java.io.Serializable;

public class PayTreeNode implements Serializable {
	
	/**
	 * The price is held as text, not as a number, so callers must parse it before any arithmetic.
	 */
	private String order_price;
	private String order_sn;
	private String title;
	public String getOrder_price() {
		return order_price;
	}
	public String getOrder_sn() {
		return order_sn;
	}
	public String getTitle() {
		return title;
	}
	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	

}
