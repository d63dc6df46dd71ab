package com.lorvovel.DTO;

import java.io.Serializable;

/**
 * 商品列表的查询条件：店铺或品牌。
 */
public class SM_GoodsList_QueryDTO implements Serializable {

	private String shopId;	// 店铺编号
	private String brandId;	// 品牌编号

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
}
