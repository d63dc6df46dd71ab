package com.lorvovel.DTO;

import java.io.Serializable;

/**
 * 我的订单的查询条件：订单状态。
 */
public class SM_OrderList_QueryDTO implements Serializable {

	private int orderStatus;

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
}
