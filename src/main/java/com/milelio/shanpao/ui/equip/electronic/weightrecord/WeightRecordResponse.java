/*
 * Serializable reply holding a user id, a current time and a list of WeightRecordBean records.
 */
package com.milelio.shanpao.ui.equip.electronic.weightrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class WeightRecordResponse implements SPSerializable {


	public long user_id;
	public long current_time;
	public List<WeightRecordBean> list;
	

}
