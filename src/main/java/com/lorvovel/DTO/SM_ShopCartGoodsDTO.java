package com.lorvovel.DTO;

import java.io.Serializable;

/**
 * 购物车（及确认订单）中的一件商品：金额为字符串，按原样参与 BigDecimal 计算。
 */
public class SM_ShopCartGoodsDTO implements Serializable {

	private int id;	// 购物车编号
	private String goodsCode;
	private String goodsName;
	private String goodsImg;
	private String goodsAttr;	// 规格
	private int goodsPriceId;	// 规格价格编号
	private String goodsPrice;
	private int goodsNum;
	private String actDiscountFmt;	// 活动折扣
	private String payAmount;	// 应付金额

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public int getGoodsPriceId() {
		return goodsPriceId;
	}

	public void setGoodsPriceId(int goodsPriceId) {
		this.goodsPriceId = goodsPriceId;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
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

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
}
