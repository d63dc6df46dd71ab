/*
 * Holds one task shown by RunningTaskAdapterX, built from JSON or from explicit values. task_type
 * and reward_type select the labels the adapter shows. task_target is shown divided by 1000 for
 * most task types and as a raw count for type 2. isRecommend switches the row to its recommended
 * background.
 */
package com.milelio.shanpao.ui.motion.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class RunningTaskBeanX {
	private int task_id;
	private int main_type;
	private String title;
	private int task_type;
	/**
	 * For every task_type except 2, the adapter divides this by 1000 with integer division, so
	 * 1500 shows as 1.
	 */
	private int task_target;
	private int reward_type;
	/**
	 * Set only through the seven-argument constructor or setIsRecommend. It defaults to false.
	 */
	private boolean isRecommend;
	/**
	 * A missing or bad key is caught, printed and thrown again, so no bean is built from such
	 * data. isRecommend is never read from JSON, so it stays
	 * false.
	 */
	public RunningTaskBeanX(JSONObject data) throws JSONException {
		try {
			this.setTask_id(data.getInt("task_id"));
			this.setMain_type(data.getInt("main_type"));
			this.setTitle(data.getString("title"));
			this.setTask_type(data.getInt("task_type"));
			this.setTask_target(data.getInt("task_target"));
			this.setReward_type(data.getInt("reward_type"));
		} catch (JSONException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Unlike the JSON constructor, this one also sets isRecommend, so it is the constructor that
	 * can mark a task as recommended.
	 */
	public RunningTaskBeanX(int task_id, int main_type, String title,
			int task_type, int task_target, int reward_type, boolean isRecommend) {
		super();
		this.setTask_id(task_id);
		this.setMain_type(main_type);
		this.setTitle(title);
		this.setTask_type(task_type);
		this.setTask_target(task_target);
		this.setReward_type(reward_type);
		this.setIsRecommend( isRecommend );
	}

	/**
	 * Leaves out isRecommend, and is labelled RunningTaskBean rather than with this class's name.
	 */
	@Override
	public String toString() {
		return "RunningTaskBean [task_id=" + task_id + ", main_type="
				+ main_type + ", title=" + title + ", task_type=" + task_type
				+ ", task_target=" + task_target + ", reward_type="
				+ reward_type + "]";
	}

	public int getTask_id() {
		return task_id;
	}

	public void setTask_id(int task_id) {
		this.task_id = task_id;
	}

	public int getMain_type() {
		return main_type;
	}

	public void setMain_type(int main_type) {
		this.main_type = main_type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTask_type() {
		return task_type;
	}

	public void setTask_type(int task_type) {
		this.task_type = task_type;
	}

	public int getTask_target() {
		return task_target;
	}

	public void setTask_target(int task_target) {
		this.task_target = task_target;
	}

	public int getReward_type() {
		return reward_type;
	}

	public void setReward_type(int reward_type) {
		this.reward_type = reward_type;
	}
	public boolean getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend( boolean isRecommend ) {
		this.isRecommend = isRecommend;
	}
}
