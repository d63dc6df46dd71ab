/*
 * Gson-mapped record of one voice event: three int type levels that identify it and the list of
 * VoiceContent entries spoken for it; SmartVoiceResponse holds lists of these.
 */
package com.milelio.shanpao.common.smartvoice.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.common.smartvoice.utils.VoiceContent;

import java.util.List;

public class SmartVoiceBaseEvent implements SPSerializable {
	/*
	 * 一级类型
	 * */
	@SerializedName("first_type")
	public int first_type;

	/*
	 * 二级类型
	 * */
	@SerializedName("second_type")
	public int second_type;


	/*
	 * 三级类型
	 * */
    @SerializedName("third_type")
	public int third_type;
	@SerializedName("content")
	public List<VoiceContent> content;
}
