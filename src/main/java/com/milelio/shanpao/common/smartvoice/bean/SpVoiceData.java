/*
 * Pairs a stored SmartVoiceResponse with a long updateTime, both Gson-mapped under the keys
 * eventData and updateTime.
 */
package com.milelio.shanpao.common.smartvoice.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class SpVoiceData implements SPSerializable{

	@SerializedName("eventData")
	public SmartVoiceResponse eventData;

	@SerializedName("updateTime")
	public long updateTime;

}
