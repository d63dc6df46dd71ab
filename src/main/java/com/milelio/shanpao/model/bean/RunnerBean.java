/*
 * Serializable data holder for one run's figures: distances, calories, money amounts, speeds,
 * timing, plus lists of achievements, items, path points and per-kilometre records. It has no
 * logic beyond plain getters and setters.
 */
package com.milelio.shanpao.model.bean;

import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bean also writes the lists, so non-null lists must hold serializable
 * Achieve, ShanPaoItemBean, RunPaths and Kilometer elements.
 */
public class RunnerBean implements Serializable {
	private String nick_name;// 昵称
	private int run_mileage;//里程
	private int use_calorie;//卡路里
	/**
	 * Whole-number int like run_mileage, while finish_mileage is a double.
	 */
	private int valid_distance;
	private double finish_mileage;//目标里程
	private double donation;//捐赠数
	private double earning_money;//赚取金额
	private int motion_id;//运动ID
	private int time_use;//运动时长
	private int item_id;//赛事图标id
	private double fastest_speed;//最快速度
	private double average_speed;//平均速度
	/**
	 * Start and finish times are stored as int, so each must fit the int range.
	 */
	private int start_time;// 开始时间
	private int finish_time;//结束时间
	private List<Achieve> achieves;//成就
	private List<ShanPaoItemBean> item;
	private List<RunPaths> path;//轨迹
	private List<Kilometer> kms;//路程数据
	
	public int getValid_distance() {
		return valid_distance;
	}
	public void setValid_distance(int valid_distance) {
		this.valid_distance = valid_distance;
	}
	public int getItem_id() {
		return item_id;
	}
	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}
	/**
	 * List getters return the stored reference itself, so changes made through it alter this bean.
	 */
	public List<Kilometer> getKms() {
		return kms;
	}
	public void setKms(List<Kilometer> kms) {
		this.kms = kms;
	}
	public int getRun_mileage() {
		return run_mileage;
	}
	public void setRun_mileage(int run_mileage) {
		this.run_mileage = run_mileage;
	}
	public int getUse_calorie() {
		return use_calorie;
	}
	public void setUse_calorie(int use_calorie) {
		this.use_calorie = use_calorie;
	}
	public List<RunPaths> getPath() {
		return path;
	}
	public void setPath(List<RunPaths> path) {
		this.path = path;
	}
	public double getEarning_money() {
		return earning_money;
	}
	public void setEarning_money(double earning_money) {
		this.earning_money = earning_money;
	}
	public int getMotion_id() {
		return motion_id;
	}
	public void setMotion_id(int motion_id) {
		this.motion_id = motion_id;
	}
	public int getTime_use() {
		return time_use;
	}
	public void setTime_use(int time_use) {
		this.time_use = time_use;
	}
	public double getFastest_speed() {
		return fastest_speed;
	}
	public void setFastest_speed(double fastest_speed) {
		this.fastest_speed = fastest_speed;
	}
	public double getAverage_speed() {
		return average_speed;
	}
	public void setAverage_speed(double average_speed) {
		this.average_speed = average_speed;
	}
	public int getStart_time() {
		return start_time;
	}
	public void setStart_time(int start_time) {
		this.start_time = start_time;
	}
	public int getFinish_time() {
		return finish_time;
	}
	public void setFinish_time(int finish_time) {
		this.finish_time = finish_time;
	}
	public List<Achieve> getAchieves() {
		return achieves;
	}
	public void setAchieves(List<Achieve> achieves) {
		this.achieves = achieves;
	}
	public List<ShanPaoItemBean> getItem() {
		return item;
	}
	public void setItem(List<ShanPaoItemBean> item) {
		this.item = item;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public double getDonation() {
		return donation;
	}
	public void setDonation(double donation) {
		this.donation = donation;
	}
	public double getFinish_mileage() {
		return finish_mileage;
	}
	public void setFinish_mileage(double finish_mileage) {
		this.finish_mileage = finish_mileage;
	}
	

}
