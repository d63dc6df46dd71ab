/*
 * Holds three lists, of redbag, activity and challenge entries, each element being a nested static
 * entity class. The types only store values through setters and return them through getters.
 * Nothing here parses or validates, so every list and field stays null, or 0 for the int ids,
 * until set. Most values, including amounts, mileages and times, are kept as strings, so callers
 * must convert them before doing arithmetic.
 */
package com.milelio.shanpao.ui.run.bean.response;

import java.util.List;

public class RunningTaskResponse {

	/**
	 * Any of the three lists may be null when its setter was never called; the getters return the
	 * stored list, not a copy.
	 */
	private List<RedbagListEntity> redbag_list;
	private List<ActivityListEntity> activity_list;
	private List<ChallengeListEntity> challenge_list;

	public void setRedbag_list(List<RedbagListEntity> redbag_list) {
		this.redbag_list = redbag_list;
	}

	public void setActivity_list(List<ActivityListEntity> activity_list) {
		this.activity_list = activity_list;
	}

	public void setChallenge_list(List<ChallengeListEntity> challenge_list) {
		this.challenge_list = challenge_list;
	}

	public List<RedbagListEntity> getRedbag_list() {
		return redbag_list;
	}

	public List<ActivityListEntity> getActivity_list() {
		return activity_list;
	}

	public List<ChallengeListEntity> getChallenge_list() {
		return challenge_list;
	}

	/**
	 * One redbag entry: only redbag_id is numeric, while amount, miles and both times are strings
	 * stored as given.
	 */
	public static class RedbagListEntity {
		private int redbag_id;
		private String amount;
		private String miles;
		private String receive_time;
		private String expire_time;
		private String title;
		/**
		 * Status is a string, so comparisons must use equals rather than ==.
		 */
		private String status;

		public void setRedbag_id(int redbag_id) {
			this.redbag_id = redbag_id;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public void setMiles(String miles) {
			this.miles = miles;
		}

		public void setReceive_time(String receive_time) {
			this.receive_time = receive_time;
		}

		public void setExpire_time(String expire_time) {
			this.expire_time = expire_time;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public int getRedbag_id() {
			return redbag_id;
		}

		public String getAmount() {
			return amount;
		}

		public String getMiles() {
			return miles;
		}

		public String getReceive_time() {
			return receive_time;
		}

		public String getExpire_time() {
			return expire_time;
		}

		public String getTitle() {
			return title;
		}

		public String getStatus() {
			return status;
		}
	}

	/**
	 * One activity entry: run_group_id is a string although run_group_activity_id is an int, so
	 * the two ids need different handling when compared or converted.
	 */
	public static class ActivityListEntity {
		private int run_group_activity_id;
		private String title;
		private String activity_time;
		private String finish_time;
		private String target;
		private String g_type;
		private String run_group_id;

		public void setRun_group_activity_id(int run_group_activity_id) {
			this.run_group_activity_id = run_group_activity_id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setActivity_time(String activity_time) {
			this.activity_time = activity_time;
		}

		public void setFinish_time(String finish_time) {
			this.finish_time = finish_time;
		}

		public void setTarget(String target) {
			this.target = target;
		}

		public void setG_type(String g_type) {
			this.g_type = g_type;
		}

		public void setRun_group_id(String run_group_id) {
			this.run_group_id = run_group_id;
		}

		public int getRun_group_activity_id() {
			return run_group_activity_id;
		}

		public String getTitle() {
			return title;
		}

		public String getActivity_time() {
			return activity_time;
		}

		public String getFinish_time() {
			return finish_time;
		}

		public String getTarget() {
			return target;
		}

		public String getG_type() {
			return g_type;
		}

		public String getRun_group_id() {
			return run_group_id;
		}
	}

	/**
	 * One challenge entry: is_end is a string rather than a boolean, and target_extra holds a
	 * nested object whose only value is total_mileage.
	 */
	public static class ChallengeListEntity {
		private int challenge_id;
		private String title;
		private String challenge_type;
		private String category_id;
		private String is_end;
		private String target;
		/**
		 * Null unless setTarget_extra is called, so callers reading total_mileage must check it
		 * first.
		 */
		private TargetExtraEntity target_extra;

		public void setChallenge_id(int challenge_id) {
			this.challenge_id = challenge_id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setChallenge_type(String challenge_type) {
			this.challenge_type = challenge_type;
		}

		public void setCategory_id(String category_id) {
			this.category_id = category_id;
		}

		public void setIs_end(String is_end) {
			this.is_end = is_end;
		}

		public void setTarget(String target) {
			this.target = target;
		}

		public void setTarget_extra(TargetExtraEntity target_extra) {
			this.target_extra = target_extra;
		}

		public int getChallenge_id() {
			return challenge_id;
		}

		public String getTitle() {
			return title;
		}

		public String getChallenge_type() {
			return challenge_type;
		}

		public String getCategory_id() {
			return category_id;
		}

		public String getIs_end() {
			return is_end;
		}

		public String getTarget() {
			return target;
		}

		public TargetExtraEntity getTarget_extra() {
			return target_extra;
		}

		/**
		 * Nested holder for extra target data; total_mileage is a string and is null until set.
		 */
		public static class TargetExtraEntity {
			private String total_mileage;

			public void setTotal_mileage(String total_mileage) {
				this.total_mileage = total_mileage;
			}

			public String getTotal_mileage() {
				return total_mileage;
			}
		}
	}
}
