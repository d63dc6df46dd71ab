/*
 * Gson-mapped voice event with the same three type levels and content list as SmartVoiceBaseEvent,
 * plus a VoiceCondition holding min and max ranges.
 */
package com.milelio.shanpao.common.smartvoice.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.common.smartvoice.utils.VoiceContent;

import java.util.List;

public class SmartVoiceTriggerEvent implements SPSerializable{
	/*
	 * 一级类型
	 * */
	@SerializedName("first_type")
	public int first_type;

	@SerializedName("second_type")
	public int second_type;

	@SerializedName("third_type")
	public int third_type;

	/**
	 * Left null when the JSON has no condition key, since Gson only sets fields it finds.
	 */
	@SerializedName("condition")
	public VoiceCondition condition;

	@SerializedName("content")
	public List<VoiceContent> content;
}
