/*
 * Gson-mapped reply to the broadcast query with three lists: operation and custom entries are
 * SmartVoiceBaseEvent, while event entries are SmartVoiceTriggerEvent carrying conditions.
 */
package com.milelio.shanpao.common.smartvoice.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmartVoiceResponse implements SPSerializable{
	@SerializedName("operation_list")
	public List<SmartVoiceBaseEvent> operation_list;
	@SerializedName("event_list")
	public List<SmartVoiceTriggerEvent> event_list;
	@SerializedName("custom_list")
	public List<SmartVoiceBaseEvent> custom_list;

}
