/*
 * Holds one run record: ids, time used, average speed, start and finish times, valid distance,
 * week, status and device strings. It is Serializable. It is Comparable so that sorting a list of
 * records puts the latest finish_time first.
 */
package com.milelio.shanpao.ui.motion.bean;

import java.io.Serializable;

/**
 * 跑步详细数据
 */
public class SportBean implements Serializable , Comparable<SportBean> {

	private int motion_id;
	private int time_use;
	private double average_speed;
	private int start_time;
	private int finish_time;
	private int valid_distance;
	private int week;
	private int status;
	/**
	 * Starts false and changes only through setIsLocale.
	 */
	private boolean isLocale = false;
	private String sys_type;
	private String pc_type;
	private String only_mun;

	public String getSys_type() {
		return sys_type;
	}

	public void setSys_type( String sys_type ) {
		this.sys_type = sys_type;
	}

	public String getPc_type() {
		return pc_type;
	}

	public void setPc_type( String pc_type ) {
		this.pc_type = pc_type;
	}

	public int getMotion_id() {
		return this.motion_id;
	}

	public void setMotion_id( int motion_id ) {
		this.motion_id = motion_id;
	}

	public int getTime_use() {
		return this.time_use;
	}

	public void setTime_use( int time_use ) {
		this.time_use = time_use;
	}

	public double getAverage_speed() {
		return this.average_speed;
	}

	public void setAverage_speed( double average_speed ) {
		this.average_speed = average_speed;
	}

	public int getStart_time() {
		return this.start_time;
	}

	public void setStart_time( int start_time ) {
		this.start_time = start_time;
	}

	public int getFinish_time() {
		return this.finish_time;
	}

	public void setFinish_time( int finish_time ) {
		this.finish_time = finish_time;
	}

	public int getValid_distance() {
		return this.valid_distance;
	}

	public void setValid_distance( int valid_distance ) {
		this.valid_distance = valid_distance;
	}

	public int getWeek() {
		return this.week;
	}

	public void setWeek( int week ) {
		this.week = week;
	}

	public int getStatus() {
		return this.status;
	}

	public boolean isLocale() {
		return this.isLocale;
	}

	public void setIsLocale( boolean isLocale ) {
		this.isLocale = isLocale;
	}

	public String getOnly_mun() {
		return this.only_mun;
	}

	public void setOnly_mun( String only_mun ) {
		this.only_mun = only_mun;
	}

	public void setStatus( int status ) {
		this.status = status;
	}

	/**
	 * Orders by finish_time in descending order. For example, a bean finishing at 200 compared
	 * with one finishing at 100 gives -1, so the 200 bean sorts first. Equal times give 0.
	 */
	@Override
	public int compareTo( SportBean another ) {

		// Starts at 0, so a null argument compares as equal to this bean.
		int res = 0;
		if ( another != null ) {
			// 结束时间较晚的排在前面
			long timestramp = this.finish_time - another.finish_time;
			if ( timestramp > 0 ) {
				res = -1;
			}
			else if ( timestramp == 0 ) {
				res = 0;
			}
			else {
				res = 1;
			}
		}
		return res;
	}
}
