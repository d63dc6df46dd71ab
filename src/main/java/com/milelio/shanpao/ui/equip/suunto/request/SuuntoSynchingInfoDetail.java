/*
 * Plain holder for one sync job record, listed in SuuntoSynchingResponse's job_list and wrapped by
 * EventSportEquipSync. Each field has a getter and setter with no checks or conversion, and the
 * times are kept as int.
 */
package com.milelio.shanpao.ui.equip.suunto.request;

public class SuuntoSynchingInfoDetail {
	private int third_type;
	private int sync_status;
	private int add_time;
	private int finish_time;
	private int motion_type;
	/**
	 * As the only non-primitive field, this is null until set, while the int fields start at 0.
	 */
	private String sync_log;
	public int getSync_status() {
		return sync_status;
	}
	public void setSync_status(int sync_status) {
		this.sync_status = sync_status;
	}
	public int getAdd_time() {
		return add_time;
	}
	public void setAdd_time(int add_time) {
		this.add_time = add_time;
	}
	public int getFinish_time() {
		return finish_time;
	}
	public void setFinish_time(int finish_time) {
		this.finish_time = finish_time;
	}
	public int getThird_type() {
		return third_type;
	}
	public void setThird_type(int third_type) {
		this.third_type = third_type;
	}
	public int getMotion_type() {
		return motion_type;
	}
	public void setMotion_type(int motion_type) {
		this.motion_type = motion_type;
	}
	
	public String getSync_log() {
		return sync_log;
	}
	public void setSync_log(String sync_log) {
		this.sync_log = sync_log;
	}
}
