/*
 * Latest weight record: a list of ElectronicLastWeightDatas, summary values (score, BMI, weight,
 * fat rate), ids and flags, then four averages. The only constructor takes seven arguments, so the
 * class has no no-argument constructor.
 */
package com.milelio.shanpao.ui.equip.electronic.bean.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.equip.electronic.ElectronicLastWeightDatas;

import java.util.ArrayList;

public class GetLastWeightRecordResponse implements SPSerializable {


	/**
	 * Starts as an empty list whenever the constructor runs.
	 */
	public ArrayList<ElectronicLastWeightDatas> list = new ArrayList<>();
	/**
	 * 分数
	 */
	public double score;
	/**
	 * bmi
	 */
	public double BMI;
	/**
	 * 体重
	 */
	public float weight;
	/**
	 * 脂肪率
	 */
	public double fat_rate;
	/**
	 * 类型
	 */
	public Integer data_type;
	/**
	 * 计分
	 */
	public Integer weightNorm;
	/**
	 * 是否测量
	 */
	public Long is_measurement;

	public long shape;
	public double body_moisture;
	/**
	 * The boxed Long and Integer fields may be null, unlike primitive fields such as time and
	 * shape, which start at 0.
	 */
	public Long weight_id;
	public Long user_id;
	public Integer score_type;
	public long time;
	public double heart_index;
	public Integer heart_rate;
	public double five_average;
	public double ten_average;
	public double thirty_average;
	public double sixty_average;


	/**
	 * Sets only the seven summary fields and leaves the rest at their defaults. isMeasurement
	 * autoboxes to Long, while a null data_type or weightNorm is stored as null.
	 */
	public GetLastWeightRecordResponse(double score, double BMI, float weight, double fat_rate, Integer data_type,
									   Integer weightNorm, long isMeasurement) {
		this.score = score;
		this.BMI = BMI;
		this.weight = weight;
		this.fat_rate = fat_rate;
		this.data_type = data_type;
		this.weightNorm = weightNorm;
		this.is_measurement = isMeasurement;
	}
}
