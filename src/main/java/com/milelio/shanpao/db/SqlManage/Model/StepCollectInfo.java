/*
 * Holds one step-count record for a user: start and end times, effective duration, step total and
 * an upload flag, with table and column names given through annotations and exposed through plain
 * getters and setters.
 */
package com.milelio.shanpao.db.SqlManage.Model;

import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

import java.io.Serializable;

@TABLE(name = "StepCollectInfo")
public class StepCollectInfo implements Serializable,
		Comparable<StepCollectInfo> {

	@ID
	@COLUMN(name = "id")
	private int id;

	/**
	 * String key stored under column only_num, kept separate from the numeric id.
	 */
	@COLUMN(name = "only_num")
	private String only_num;
	@COLUMN(name = "user_id")
	private int user_id;
	@COLUMN(name = "start_times")
	private long start_times;
	@COLUMN(name = "end_times")
	private long end_times;

	@COLUMN(name = "effective_times")
	private long effective_times;// 有效时长 运动时长
	@COLUMN(name = "step_num")
	private long step_num;// 步数
	/**
	 * Stored as an int. This class sets no particular values.
	 */
	@COLUMN(name = "is_upload")
	private int is_upload;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOnly_num() {
		return only_num;
	}

	public void setOnly_num(String only_num) {
		this.only_num = only_num;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public long getStart_times() {
		return start_times;
	}

	public void setStart_times(long start_times) {
		this.start_times = start_times;
	}

	public long getEnd_times() {
		return end_times;
	}

	public void setEnd_times(long end_times) {
		this.end_times = end_times;
	}

	public long getEffective_times() {
		return effective_times;
	}

	public void setEffective_times(long effective_times) {
		this.effective_times = effective_times;
	}

	public long getStep_num() {
		return step_num;
	}

	public void setStep_num(long step_num) {
		this.step_num = step_num;
	}

	public int getIs_upload() {
		return is_upload;
	}

	public void setIs_upload(int is_upload) {
		this.is_upload = is_upload;
	}

	/**
	 * Treats every pair as equal, so a stable sort leaves records in their existing order.
	 */
	@Override
	public int compareTo(StepCollectInfo another) {
		return 0;
	}

}
