/*
 * Holds the result of one motion: the motion and item ids, distance, time used, average speed,
 * donation and reward amounts, and a list of Achieve objects. It only stores values; nothing in
 * this class fills it, so each field is set through its setter. Numbers left unset stay 0 and the
 * list stays null. Being Serializable lets a filled instance be passed on whole.
 */
package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.Achieve;

import java.io.Serializable;
import java.util.List;

public class GetLastMotionResponse implements Serializable {
	private int motion_id;

	private int item_id;

	private int run_mileage;

	private int time_use;

	private double average_speed;

	private double donation;

	private double reward;

	/**
	 * Null until setAchievements is called; the getter returns the same list reference the setter
	 * stored, so a change made through either side is seen by both.
	 */
	private List<Achieve> achievements;

	public int getMotion_id() {
		return motion_id;
	}

	public void setMotion_id(int motion_id) {
		this.motion_id = motion_id;
	}

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	public int getRun_mileage() {
		return run_mileage;
	}

	public void setRun_mileage(int run_mileage) {
		this.run_mileage = run_mileage;
	}

	public int getTime_use() {
		return time_use;
	}

	public void setTime_use(int time_use) {
		this.time_use = time_use;
	}

	public double getAverage_speed() {
		return average_speed;
	}

	public void setAverage_speed(double average_speed) {
		this.average_speed = average_speed;
	}

	public double getDonation() {
		return donation;
	}

	public void setDonation(double donation) {
		this.donation = donation;
	}

	public double getReward() {
		return reward;
	}

	public void setReward(double reward) {
		this.reward = reward;
	}

	public List<Achieve> getAchievements() {
		return achievements;
	}

	public void setAchievements(List<Achieve> achievements) {
		this.achievements = achievements;
	}
}
