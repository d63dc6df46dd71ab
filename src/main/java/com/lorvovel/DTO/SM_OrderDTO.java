package com.lorvovel.DTO;

import java.io.Serializable;

/**
 * 提交订单后生成的订单（每个店铺一张）：订单号与应付合计。
 */
public class SM_OrderDTO implements Serializable {

	private String orderNo;
	private String payAmountTotal;	// 应付合计

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPayAmountTotal() {
		return payAmountTotal;
	}

	public void setPayAmountTotal(String payAmountTotal) {
		this.payAmountTotal = payAmountTotal;
	}
}
