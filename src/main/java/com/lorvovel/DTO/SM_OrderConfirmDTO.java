package com.lorvovel.DTO;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单中的一个店铺：店铺信息、运费与合计，它的购物车商品，以及用户选的发票与留言。
 */
public class SM_OrderConfirmDTO implements Serializable {

	private int id;	// 店铺编号
	private String shopName;
	private String shopLogo;
	private String carriagePrice;	// 运费
	private String payAmountTotal;	// 合计
	private List<SM_ShopCartGoodsDTO> memCartList;
	private int invoice;	// 发票编号，0 为不要发票
	private String invoiceTitle;
	private String goodsComment;	// 订单留言

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getCarriagePrice() {
		return carriagePrice;
	}

	public void setCarriagePrice(String carriagePrice) {
		this.carriagePrice = carriagePrice;
	}

	public String getPayAmountTotal() {
		return payAmountTotal;
	}

	public void setPayAmountTotal(String payAmountTotal) {
		this.payAmountTotal = payAmountTotal;
	}

	public List<SM_ShopCartGoodsDTO> getMemCartList() {
		return memCartList;
	}

	public void setMemCartList(List<SM_ShopCartGoodsDTO> memCartList) {
		this.memCartList = memCartList;
	}

	public int getInvoice() {
		return invoice;
	}

	public void setInvoice(int invoice) {
		this.invoice = invoice;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getGoodsComment() {
		return goodsComment;
	}

	public void setGoodsComment(String goodsComment) {
		this.goodsComment = goodsComment;
	}
}
