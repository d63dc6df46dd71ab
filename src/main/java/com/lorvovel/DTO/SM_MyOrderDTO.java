package com.lorvovel.DTO;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单中的一单：订单号、状态、店铺、收货人、发票、留言、运费与实付金额，以及其中的各件商品。
 */
public class SM_MyOrderDTO implements Serializable {

	private String orderNo;
	private int orderStatus;
	private int shopId;
	private String shopName;
	private String shopLogo;
	private String receiveName;
	private String receiveTel;
	private String receiveAdr;
	private String invoiceTitle;
	private String remarks;
	private double carriagePrice;
	private double payAmountTotal;
	private List<OrderDetailListEntity> orderDetailList;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public String getReceiveTel() {
		return receiveTel;
	}

	public void setReceiveTel(String receiveTel) {
		this.receiveTel = receiveTel;
	}

	public String getReceiveAdr() {
		return receiveAdr;
	}

	public void setReceiveAdr(String receiveAdr) {
		this.receiveAdr = receiveAdr;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public double getCarriagePrice() {
		return carriagePrice;
	}

	public void setCarriagePrice(double carriagePrice) {
		this.carriagePrice = carriagePrice;
	}

	public double getPayAmountTotal() {
		return payAmountTotal;
	}

	public void setPayAmountTotal(double payAmountTotal) {
		this.payAmountTotal = payAmountTotal;
	}

	public List<OrderDetailListEntity> getOrderDetailList() {
		return orderDetailList;
	}

	public void setOrderDetailList(List<OrderDetailListEntity> orderDetailList) {
		this.orderDetailList = orderDetailList;
	}

	/** 订单中的一件商品：编号、名称、图片、规格、单价、数量与折扣 */
	public static class OrderDetailListEntity implements Serializable {

		private String goodsCode;
		private String goodsName;
		private String goodsImg;
		private String goodsAttr;
		private double goodsPrice;
		private int goodsNum;
		private String actDiscountFmt;

		public String getGoodsCode() {
			return goodsCode;
		}

		public void setGoodsCode(String goodsCode) {
			this.goodsCode = goodsCode;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getGoodsImg() {
			return goodsImg;
		}

		public void setGoodsImg(String goodsImg) {
			this.goodsImg = goodsImg;
		}

		public String getGoodsAttr() {
			return goodsAttr;
		}

		public void setGoodsAttr(String goodsAttr) {
			this.goodsAttr = goodsAttr;
		}

		public double getGoodsPrice() {
			return goodsPrice;
		}

		public void setGoodsPrice(double goodsPrice) {
			this.goodsPrice = goodsPrice;
		}

		public int getGoodsNum() {
			return goodsNum;
		}

		public void setGoodsNum(int goodsNum) {
			this.goodsNum = goodsNum;
		}

		public String getActDiscountFmt() {
			return actDiscountFmt;
		}

		public void setActDiscountFmt(String actDiscountFmt) {
			this.actDiscountFmt = actDiscountFmt;
		}
	}
}
