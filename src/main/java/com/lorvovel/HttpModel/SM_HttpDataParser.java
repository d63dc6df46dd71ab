package com.lorvovel.HttpModel;

import com.alibaba.fastjson.JSON;
import com.lorvovel.DTO.SM_AddressDTO;
import com.lorvovel.DTO.SM_CityDTO;
import com.lorvovel.DTO.SM_GoodsDetailDTO;
import com.lorvovel.DTO.SM_OrderConfirmDTO;
import com.lorvovel.DTO.SM_OrderDTO;

import java.util.List;

/**
 * 把商城接口回的数据（HttpCallback.onSuccess 的 JSON 文本）转成对象。
 */
public class SM_HttpDataParser {

	public static List<SM_CityDTO> parserCityList(String jsonString) {
		return JSON.parseArray(jsonString, SM_CityDTO.class);
	}

	public static List<SM_AddressDTO> parserAddressList(String jsonString) {
		return JSON.parseArray(jsonString, SM_AddressDTO.class);
	}

	/** 商品详情 */
	public static SM_GoodsDetailDTO parserGoodsDetailDTO(String jsonString) {
		return JSON.parseObject(jsonString, SM_GoodsDetailDTO.class);
	}

	/** 按店铺分组的商品（确认订单、购物车） */
	public static List<SM_OrderConfirmDTO> parserOrderShopGoodsList(String jsonString) {
		return JSON.parseArray(jsonString, SM_OrderConfirmDTO.class);
	}

	/** 提交订单后生成的订单 */
	public static List<SM_OrderDTO> parserOrderList(String jsonString) {
		return JSON.parseArray(jsonString, SM_OrderDTO.class);
	}
}
