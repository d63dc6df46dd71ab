/*
 * Gson-mapped set of optional numeric ranges (time, mileage, rate, speed, temp, hot, quality),
 * each a nested class with an int minimum and maximum.
 */
package com.milelio.shanpao.common.smartvoice.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class VoiceCondition implements SPSerializable {
	/**
	 * Any of these range objects stays null when its key is absent from the JSON, and within a
	 * present range an absent bound stays 0.
	 */
	@SerializedName("time")
	public ConditonTime time;
	@SerializedName("mile")
	public Mile mile;
	@SerializedName("rate")
	public Rate rate;
	@SerializedName("speed")
	public Speed speed;
	@SerializedName("temp")
	public Temp temp;
	@SerializedName("hot")
	public Hot hot;
	@SerializedName("quality")
	public Quality quality;


	/**
	 * Each nested range reads its lower and upper int bounds from keys named after the field with
	 * _min and _max suffixes.
	 */
	public class ConditonTime implements SPSerializable{
		@SerializedName("time_min")
		public int time_min;
		@SerializedName("time_max")
		public int time_max;
	}

	public class Temp implements SPSerializable{
		@SerializedName("temp_min")
		public int temp_min;
		@SerializedName("temp_max")
		public int temp_max;
	}

	public class Speed implements SPSerializable{
		@SerializedName("speed_min")
		public int speed_min;
		@SerializedName("speed_max")
		public int speed_max;
	}

	public class Rate implements SPSerializable{
		@SerializedName("rate_min")
		public int rate_min;
		@SerializedName("rate_max")
		public int rate_max;
	}

	public class Quality implements SPSerializable{
		@SerializedName("quality_min")
		public int quality_min;
		@SerializedName("quality_max")
		public int quality_max;
	}

	public class Mile implements SPSerializable{
		@SerializedName("mile_min")
		public int mile_min;
		@SerializedName("mile_max")
		public int mile_max;
	}

	public class Hot implements SPSerializable{
		@SerializedName("hot_min")
		public int hot_min;
		@SerializedName("hot_max")
		public int hot_max;
	}
}
