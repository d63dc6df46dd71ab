/*
 * Holds the payload returned for an AppHomeRequest: a Step part and a Run part, each a plain bean
 * of int fields. FragmentHome3 receives it after a post and overwrites the step count with the
 * locally stored count for today. It then passes the response to FragmentHome3Adapter, which hands
 * getRun() to the run page holder and getStep() to the step page holder. The response or either
 * part may be null, and the adapter then passes null on to the page holder.
 */
package com.milelio.shanpao.ui.home.sport;

public class AppHomeResponse {

	/**
	 * Null when the payload has no step section; FragmentHome3 then skips its local step overwrite
	 * and the step page is bound with null.
	 */
	private Step step;

	/**
	 * Null when the payload has no run section; the run page then shows "--" placeholders.
	 */
	private Run run;

	public Run getRun() {
		return run;
	}

	public void setRun(Run run) {
		this.run = run;
	}

	public Step getStep() {
		return step;
	}

	public void setStep(Step step) {
		this.step = step;
	}

	/**
	 * 用于App sportHome
	 */
	public static class Run {
		// 用户当前设置的目标距离
		private int user_set_run_num;

		// 用户当日跑步距离
		private int run_today_mileage;

		// 用户全部跑步距离
		private int run_user_all_mileage;

		// 用户钱包金额
		private int run_user_wallet_money;

		/**
		 * Used as the run page's target and progress denominator; zero clears the target line and
		 * skips the percentage.
		 */
		public int getUser_set_run_num() {
			return user_set_run_num;
		}

		public void setUser_set_run_num(int user_set_run_num) {
			this.user_set_run_num = user_set_run_num;
		}

		/**
		 * Run page numerator: progress is this times 100 divided by the target, so 3000 against
		 * 5000 gives 60.
		 */
		public int getRun_today_mileage() {
			return run_today_mileage;
		}

		public void setRun_today_mileage(int run_today_mileage) {
			this.run_today_mileage = run_today_mileage;
		}

		public int getRun_user_all_mileage() {
			return run_user_all_mileage;
		}

		public void setRun_user_all_mileage(int run_user_all_mileage) {
			this.run_user_all_mileage = run_user_all_mileage;
		}

		/**
		 * Shown on the run page through SportUtils.toCash.
		 */
		public int getRun_user_wallet_money() {
			return run_user_wallet_money;
		}

		public void setRun_user_wallet_money(int run_user_wallet_money) {
			this.run_user_wallet_money = run_user_wallet_money;
		}
	}

	/**
	 * 用于App sportHome
	 */
	public static class Step {
		// 用户当前设置的目标步数
		private int user_set_step_num;

		// 用户当日步数
		private int step_run_num;

		// 用户当日步数消耗热量
		private int step_run_use_calorie;

		// 用户当日步数消耗时间
		private int step_run_use_time;
		
		// 步数挑战的组id
		private int activity_group_id;
		
		// 步数挑战的组类型
		private int activity_group_type;
		
		// 活动组规则
		private int activity_steps_rule;

		public int getStep_run_num() {
			return step_run_num;
		}

		/**
		 * FragmentHome3 calls this on every successful load with the count from
		 * StepServicePreferences, so the server's value never reaches the screen.
		 */
		public void setStep_run_num(int step_run_num) {
			this.step_run_num = step_run_num;
		}

		public int getStep_run_use_calorie() {
			return step_run_use_calorie;
		}

		public void setStep_run_use_calorie(int step_run_use_calorie) {
			this.step_run_use_calorie = step_run_use_calorie;
		}

		public int getStep_run_use_time() {
			return step_run_use_time;
		}

		public void setStep_run_use_time(int step_run_use_time) {
			this.step_run_use_time = step_run_use_time;
		}

		public int getUser_set_step_num() {
			return user_set_step_num;
		}

		public void setUser_set_step_num(int user_set_step_num) {
			this.user_set_step_num = user_set_step_num;
		}

		public int getActivity_group_id() {
			return activity_group_id;
		}

		public void setActivity_group_id(int activity_group_id) {
			this.activity_group_id = activity_group_id;
		}

		public int getActivity_group_type() {
			return activity_group_type;
		}

		public void setActivity_group_type(int activity_group_type) {
			this.activity_group_type = activity_group_type;
		}

		public int getActivity_steps_rule() {
			return activity_steps_rule;
		}

		public void setActivity_steps_rule(int activity_steps_rule) {
			this.activity_steps_rule = activity_steps_rule;
		}

		
	}

}
