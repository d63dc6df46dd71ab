/*
 * Serializable bean for one weight record: weight, BMI, body fat, num_time, a type code and its
 * record id.
 */
package com.milelio.shanpao.ui.equip.electronic.weightrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class WeightRecordBean implements SPSerializable {
	public  double  weight;
	public  long  num_time;
	public  double  bmi;
	public  double  bodyfat;
	public int data_type;
	public long record_id;
}
