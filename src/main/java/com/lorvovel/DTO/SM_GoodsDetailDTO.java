package com.lorvovel.DTO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 商品详情（goods/show.open）：商品、它的详情信息与规格价格、所属店铺，以及当前用户是否已收藏。
 */
public class SM_GoodsDetailDTO implements Serializable {

	private String hasCollect;	// 1 为已收藏
	private GoodsDTO goodsDTO;
	private GoodShopEntity goodShopEntity;	// 所属店铺

	public String getHasCollect() {
		return hasCollect;
	}

	public void setHasCollect(String hasCollect) {
		this.hasCollect = hasCollect;
	}

	public GoodsDTO getGoodsDTO() {
		return goodsDTO;
	}

	public void setGoodsDTO(GoodsDTO goodsDTO) {
		this.goodsDTO = goodsDTO;
	}

	public GoodShopEntity getGoodShopEntity() {
		return goodShopEntity;
	}

	public void setGoodShopEntity(GoodShopEntity goodShopEntity) {
		this.goodShopEntity = goodShopEntity;
	}

	/** 商品 */
	public static class GoodsDTO implements Serializable {

		private String goodsCode;
		private String goodsName;
		private String goodsImg;	// 封面图
		private GoodsDetail_infoDTO goodsDetail_infoDTO;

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

		public GoodsDetail_infoDTO getGoodsDetail_infoDTO() {
			return goodsDetail_infoDTO;
		}

		public void setGoodsDetail_infoDTO(GoodsDetail_infoDTO goodsDetail_infoDTO) {
			this.goodsDetail_infoDTO = goodsDetail_infoDTO;
		}
	}

	/** 商品详情：价格、图文详情地址、规格价格与参数表 */
	public static class GoodsDetail_infoDTO implements Serializable {

		/** 商品参数：名称 -> 值 */
		public Map<String, String> goodsParamsMap;

		private String goodsPrice;
		private String detailUrl;	// 图文详情页
		private int defaultAttributePriceId;	// 默认规格的价格编号
		private int reviewCount;	// 评论数
		private List<AttributePriceDTO> attributePriceList;	// 可选规格

		public String getGoodsPrice() {
			return goodsPrice;
		}

		public void setGoodsPrice(String goodsPrice) {
			this.goodsPrice = goodsPrice;
		}

		public String getDetailUrl() {
			return detailUrl;
		}

		public void setDetailUrl(String detailUrl) {
			this.detailUrl = detailUrl;
		}

		public int getDefaultAttributePriceId() {
			return defaultAttributePriceId;
		}

		public void setDefaultAttributePriceId(int defaultAttributePriceId) {
			this.defaultAttributePriceId = defaultAttributePriceId;
		}

		public int getReviewCount() {
			return reviewCount;
		}

		public void setReviewCount(int reviewCount) {
			this.reviewCount = reviewCount;
		}

		public List<AttributePriceDTO> getAttributePriceList() {
			return attributePriceList;
		}

		public void setAttributePriceList(List<AttributePriceDTO> attributePriceList) {
			this.attributePriceList = attributePriceList;
		}
	}

	/** 一种规格及其价格 */
	public static class AttributePriceDTO implements Serializable {

		private int id;	// 价格编号
		private String attributeStr;	// 规格
		private String price;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getAttributeStr() {
			return attributeStr;
		}

		public void setAttributeStr(String attributeStr) {
			this.attributeStr = attributeStr;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}

	/** 店铺 */
	public static class GoodShopEntity implements Serializable {

		private int id;	// 店铺编号
		private String shopName;
		private String shopLogo;
		private String serviceTel;	// 客服电话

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

		public String getServiceTel() {
			return serviceTel;
		}

		public void setServiceTel(String serviceTel) {
			this.serviceTel = serviceTel;
		}
	}
}
