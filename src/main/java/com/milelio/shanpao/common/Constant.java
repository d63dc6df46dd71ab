package com.milelio.shanpao.common;

/**
 * Both step filters are 10. They are separate constants, so changing one leaves the other as it
 * is.
 */
public class Constant {

	/**
	 * 圈子未开启GPS
	 */
	public static final int Intr_NOGPS = 80;
	/**
	 * 获取交易流水号
	 */
	public static final String GET_TRADE_NO = "trade_no";


	/**
	 * StepFilter 滤波器
	 */
	public static final int StepDurationFilter = 10;    //mSteps sensor will be disabled at this interval,steps会禁用掉此段时间间隔

	public static final int StepDistanceFilter = 10;    //both steps and stride value have to greater than this value

	/**
	 * 动态跑步-退出时
	 */
	public static final String EXIT = "home_exit";
}
