package com.lorvovel.HttpModel;

import com.alibaba.fastjson.JSON;
import com.lorvovel.DTO.SM_AddressDTO;
import com.lorvovel.DTO.SM_CityDTO;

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
}
