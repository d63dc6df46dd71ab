/*
 * Plain holder for one motion record: its id, motion type, time used, and start and finish times.
 * All values are ints that default to 0 until set. The class applies no checks or derived values.
 */
package com.milelio.shanpao.ui.motion.bean;

public class TodayData {

	private int time_use;
	private int motion_id;
	private int motion_type;
	private int start_time;
	private int finish_time;

	public int getTime_use() {
		return this.time_use;
	}

	public void setTime_use( int time_use ) {
		this.time_use = time_use;
	}

	public int getMotion_id() {
		return this.motion_id;
	}

	public void setMotion_id( int motion_id ) {
		this.motion_id = motion_id;
	}

	public int getMotion_type() {
		return this.motion_type;
	}

	public void setMotion_type( int motion_type ) {
		this.motion_type = motion_type;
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
}
