package cn.zendarel.component.run.contract;

import cn.zendarel.component.data.db.model.sport.run.RunModel;

/**
 * @description 运动相关回调
 */
public interface RunCallback {
	// 里程
	int MILEAGE = 0;
	// 计时
	int DURATION = 1;
	// 运动状态 (如：暂停，恢复等)
	int RUN_STATE = 2;
	// 位置
	int LOCATION = 3;
	// 心率
	int HEART_RATE = 4;
	// 个人中心展示的数据（每公里用时配速、总步数，总用时）
	int ACTUAL_INFO = 5;
	// 间隔一分钟的通知
	int TIME_MINUTE_ONE = 1 << 4 | 1 << 0;
	// 每隔十秒的通知
	int TIME_SECOND_TEN = 1 << 4;
	// 每隔一公里的通知
	int DISTANCE_KILOMETER_ONE = 1 << 5;

	/**
	 * 运动数据实时回调
	 * 回调数据： runModel.totalDistance  单位米 {@link RunCallback#MILEAGE}
	 * 		   runModel.totalTime    单位秒， {@link RunCallback#DURATION}
	 * 		   runModel.runState     运动状态 {@link RunCallback#RUN_STATE}
	 * 		   runModel.locations    位置列表 {@link RunCallback#LOCATION}
	 * 		   runModel.heartRate    心率    {@link RunCallback#HEART_RATE}
	 */
	void onValueChanged(int variable, RunModel runModel);
}
