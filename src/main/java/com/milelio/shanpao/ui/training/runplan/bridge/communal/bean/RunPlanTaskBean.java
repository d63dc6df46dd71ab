/*
 * Holds the state of one run-plan task during a run and updates its status as total time and
 * distance come in. setmRunPlanEndTimeAndDistance is the entry point. For ordinary tasks it clamps
 * progress to the goal and moves mTaskStatus. For free-custom tasks it walks son_tasks by
 * sonTaskIndex, records each sub-task's end point, notifies RunPlanManager's switch callbacks and
 * asks RunPlanVoicePerformer to preload and announce the next sub-task. Each sub-task starts where
 * the previous one's endTime and endDistance left off, so sub-tasks are finished strictly in
 * order.
 */
package com.milelio.shanpao.ui.training.runplan.bridge.communal.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.training.runplan.bean.RunPlanBCRemainBean;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.manager.RunPlanManager;
import com.milelio.shanpao.ui.training.runplan.voice.RunPlanVoicePerformer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RunPlanTaskBean implements SPSerializable{

	public long utask_id;//任务id
	public long uplan_id;//计划id
	public String task_title;//任务标题
	public String planTitle;//计划标题
	public int task_type;//任务类型(0：时长，1：距离) -1代表没有任务
	public long total_duration;//总时长
	public long total_distance;//总距离(单位米)
	public long min_duration;//强制时长
	public long min_distance;//强制距离
	public int singleTaskType;//0 单目标类型任务,1 多目标类型任务
	public int sonTaskStatus;
	public SonTaskBean curSonTaskBean;
	public int mTaskSwitchCount;//最后一个任务完成后的播报间隔（秒）
	public long mRunPlanEndTime;//跑步计划的运行时间
	public long mRunPlanEndDistance;//跑步计划的运行距离
	public int mTaskStatus;//任务状态(0：进行中，1：未完成，2：已经完成)
	public short mTiredValue;//疲惫感值
	public RunPlanBCRemainBean.SpeedDistribution speedDistribution;//速度分布
	public List<RunPlanBCRemainBean.LthmilData> lthmilDataList;//心率分布
	public List<RunPlanBCRemainBean.MinKM> minkmBoardcastIntervalList;//配速分布

	public long currentDays;//当前第几天
	public long totalDays;//总天数
	public String motionId;
	public String runId;
	//任务概览
	public String taskOverView;
	//自由训练任务概览
	public String freeCustomTaskOverView;

	public boolean isReadResultVoice;


	public long currentTaskRealValue;
	public List<SonTaskBean> son_tasks;//子任务列表

	//阶段检测跑
	public boolean isStageTest;

	/**
	 * Distance already covered when the current distance-type sub-task began, taken from the
	 * previous sub-task's endDistance.
	 */
	private long preValue;

	/**
	 * 自由定制,展示下一个子任务之前的间隔时间
	 */
	public int mLastTaskSwitchCount;

	/** 是否是自由定制 */
	public boolean isFreeCustom;
	public long mWholeValue;//自由定制总目标
	public int fatigueValue;//自由定制疲惫感

	/** 自由定制进度，第几个子任务 */
	public int sonTaskIndex=0;

	/**
	 * 存放剩余  1000 870 795 550之类的提醒
	 */
	public Map<Integer, String> remainMap;

	{
		// -1 equals TYPE_TIRED_NONE, so a new bean starts with no tiredness chosen; the instance
		// initializer runs for every constructor.
		mTiredValue = -1;

		taskOverView = "";
		freeCustomTaskOverView = "";

		// Created empty up front so callers can put reminders without a null check.
		remainMap = new HashMap<>();
	}

	/**
	 * endTime and endDistance hold the run totals at the moment this sub-task finished, while
	 * durationTime is the time spent on this sub-task alone.
	 */
	public static class SonTaskBean implements SPSerializable {
		public int sonTaskType;
		public long target_value;// 目标任务大小（对应时长或者距离）
		public String son_task_name;// 子任务类型名称
		public long son_target_value;// 子任务分解任务值
		public long sonTaskId;//子任务id，利用它找到强度数值
		public int intensityType;//强度类型：1靶向心率 2心率范围 3配速范围
		public String intensityValue;//计算方式（包括靶向心率时，暂不用）
		public int durationType;//目标类型

		public long durationTime;
		public long endTime;
		public long endDistance;

		public SonTaskBean(int sonTaskType, long target_value, String son_task_name, long son_target_value, long sonTaskId, int intensityType, String intensityValue, int durationType) {
			this.sonTaskType = sonTaskType;
			this.target_value = target_value;
			this.son_task_name = son_task_name;
			this.son_target_value = son_target_value;
			this.sonTaskId = sonTaskId;
			this.intensityType = intensityType;
			this.intensityValue = intensityValue;
			this.durationType = durationType;
		}
	}

	public void setmRunPlanEndTimeAndDistance(long runPlanEndTime, long runPlanEndDistance, String runId) {
		// Free-custom tasks skip clamping, runId and mTaskStatus entirely; their progress lives in
		// sonTaskIndex and sonTaskStatus instead.
		if (isFreeCustom) {
			dealFreeCustomSonTaskStatus(runPlanEndTime, runPlanEndDistance);
			return;
		}

		//任务已经完成，无需更改任务状态
		if (task_type == 0) {
			// Once stored progress reaches the goal, later calls return here, so end values and
			// runId stay frozen at completion; task types other than 0 and 1 never return early.
			if (mRunPlanEndTime >= total_duration) {
				return;
			}
		} else if (task_type == 1) {
			if (mRunPlanEndDistance >= total_distance) {
				return;
			}
		}

		//总时间,总距离不能超过目标
		if (task_type == 0 && runPlanEndTime > total_duration) {
			// Clamping example: with total_duration 1800, an incoming 1950 is stored as 1800;
			// distance is clamped the same way against total_distance after it is assigned.
			runPlanEndTime = total_duration;
		}
		mRunPlanEndTime = runPlanEndTime;
		mRunPlanEndDistance = runPlanEndDistance;
		if (task_type == 1 && runPlanEndDistance > total_distance) {
			mRunPlanEndDistance = total_distance;
		}
		this.runId = runId;

		//只有进行中才更新状态
		if (mTaskStatus != 0) {
			return;
		}
		switch (task_type) {
			case 0:
				if (singleTaskType == 0) {//singleTaskType 0 单任务 1 多任务（大循环）
					// Completion needs goal time, min_duration and min_distance all reached; goal
					// time reached but short of min_distance gives 1. For example, with total 1800
					// and min_distance 3000, reaching 1800 with 2500 m gives 1, and anything else
					// stays 0.
					if (mRunPlanEndTime >= total_duration && mRunPlanEndTime >= min_duration && mRunPlanEndDistance >= min_distance) {
						mTaskStatus = 2;
					} else if (mRunPlanEndTime >= total_duration && mRunPlanEndDistance < min_distance) {
						mTaskStatus = 1;
					} else {
						mTaskStatus = 0;
					}
				} else {
					//大循环任务如果完成最后一小节，任务自动完成
					if (mRunPlanEndTime >= total_duration) {
						mTaskStatus = 2;
					}
					//大循环任务如果没有完成最后一小节，任务自动反回进行中
					else {
						mTaskStatus = 0;
					}
				}
				break;
			case 1:
				// Distance tasks complete on total_distance alone; min_duration and min_distance
				// are not checked here.
				if (mRunPlanEndDistance >= total_distance) {
					mTaskStatus = 2;
				} else {
					mTaskStatus = 0;
				}
				break;
			default:
				mTaskStatus = 0;
				break;
		}
	}

	/**
	 * 子任务状态更新，有子任务完成就通知
	 */
	private void dealFreeCustomSonTaskStatus(long runPlanEndTime, long runPlanEndDistance) {
		// An index past the end means every sub-task is done, so sonTaskStatus becomes 3 and
		// nothing else changes; an empty son_tasks gives 3 on the first call.
		if (sonTaskIndex >= son_tasks.size()) {
			sonTaskStatus = 3;//表示所有目标完成
			return;
		}
		curSonTaskBean = son_tasks.get(sonTaskIndex);

		long target = 0;
		long preEndTime = 0;
		// Preloading for sub-task 0 happens on every update whose time falls in [0, 1000), so it
		// can run more than once if several updates land there.
		if (runPlanEndTime>=0 && runPlanEndTime<1000){
			//开始一秒钟时加载当前任务的信息
			RunPlanVoicePerformer.get().getRunplanPercent(this,0);
			RunPlanVoicePerformer.get().getTimeNoteList(this,0);
		}
		if (curSonTaskBean.durationType == 0) {
			//距离类型
			preValue = sonTaskIndex == 0 ? 0 : son_tasks.get(sonTaskIndex - 1).endDistance;//上一个任务完成的距离
			// Example: previous endDistance 2000 and current total 2650 give 650; with
			// son_target_value 600 the sub-task completes and stores endTime and endDistance.
			currentTaskRealValue = runPlanEndDistance - preValue;//当前子任务完成的距离
			target = curSonTaskBean.son_target_value;
			preEndTime = sonTaskIndex == 0 ? 0 : son_tasks.get(sonTaskIndex - 1).endTime;//上一个任务的结束时间
			curSonTaskBean.durationTime = runPlanEndTime - preEndTime;//当前任务一共花的时间
			if (currentTaskRealValue >=target) {
				curSonTaskBean.endTime = runPlanEndTime;
				curSonTaskBean.endDistance = runPlanEndDistance;
				sonTaskStatus = 2;//表示任务完成
				// Incrementing before notifying means callbacks get the index of the sub-task now
				// starting; after the last one the index equals the size and the last sub-task is
				// passed again.
				sonTaskIndex++;

				//最后一个任务完成，不去去请求下一个任务的概览
				boolean isCompleteLastTask = (sonTaskIndex >= son_tasks.size());

				//通过sonTaskIndex的值获取对应的子任务
				notificationSwitchTask(sonTaskIndex, son_tasks.get(isCompleteLastTask ? son_tasks.size() - 1 : sonTaskIndex));

				//还要播报马上要做的下一个任务
				long taskDelay = (sonTaskIndex == son_tasks.size() - 1 ? mLastTaskSwitchCount : mTaskSwitchCount) * 1000L;
				// The delay above uses mLastTaskSwitchCount only when the sub-task about to start
				// is the last; with 3 sub-tasks, finishing index 1 makes sonTaskIndex 2, which
				// equals size minus 1. Seconds become milliseconds through 1000L.
				if (sonTaskIndex < son_tasks.size()) {
					//还没有执行完最后一个任务，开始播报下一个任务的概览
					RunPlanVoicePerformer.get().broadcastNextTask(this, sonTaskIndex, taskDelay);
					//把下一个任务的详情信息加载好
					RunPlanVoicePerformer.get().getRunplanPercent(this,sonTaskIndex);
					RunPlanVoicePerformer.get().getTimeNoteList(this,sonTaskIndex);
				}

			} else {
				sonTaskStatus = 1;//表示任务未完成  post剩余多少任务
			}
		} else {
			//时长类型
			preEndTime = sonTaskIndex == 0 ? 0 : son_tasks.get(sonTaskIndex - 1).endTime;//上一个任务的结束时间(也就是当前一个任务的开始时间)
			// Example: previous endTime 600 and current time 900 give 300, which completes a
			// target of 300. Unlike the distance branch, this one preloads the next sub-task but
			// calls no broadcastNextTask.
			currentTaskRealValue = runPlanEndTime - preEndTime;//当前子任务完成是时间
			target = curSonTaskBean.son_target_value;
			curSonTaskBean.durationTime = currentTaskRealValue;
			if (currentTaskRealValue >=target) {
				curSonTaskBean.endTime = runPlanEndTime;
				curSonTaskBean.endDistance = runPlanEndDistance;
				sonTaskStatus = 2;//表示任务完成
				sonTaskIndex++;
				//最后一个任务完成，不去去请求下一个任务的概览
				boolean isCompleteLastTask = (sonTaskIndex >= son_tasks.size());
				//通过sonTaskIndex的值获取对应的子任务
				notificationSwitchTask(sonTaskIndex, son_tasks.get(isCompleteLastTask ? son_tasks.size() - 1 : sonTaskIndex));
				if (sonTaskIndex < son_tasks.size()) {
					//把下一个任务的详情信息加载好
					RunPlanVoicePerformer.get().getRunplanPercent(this,sonTaskIndex);
					RunPlanVoicePerformer.get().getTimeNoteList(this, sonTaskIndex);
				}
			} else {
				sonTaskStatus = 1;//表示任务未完成
			}
		}
	}

	private void notificationSwitchTask(int curIndex, SonTaskBean nextSonTaskBean) {
		// A null callback list is skipped; callbacks are called in list order with the same index
		// and bean.
		if (RunPlanManager.getInstance().switchTaskCallBackList != null) {
			Iterator<RunPlanManager.SwitchTaskCallBack> iterator = RunPlanManager.getInstance().switchTaskCallBackList.iterator();
			while (iterator.hasNext()) {
				iterator.next().onSwitch(curIndex, nextSonTaskBean);
			}
		}
	}

	public static final int TYPE_NO_TASK = -1;//没有任务
	public static final int TYPE_TIME = 0;//时长
	public static final int TYPE_DISTANCE = 1;//距离

	/**
	 * 任务状态
	 */
	public static final int STATUS_PROGRESS = 0;//进行中
	/**
	 * mTaskStatus uses 0 to 2; sonTaskStatus uses 1 to 3, with 3 set only when every sub-task is
	 * done.
	 */
	public static final int STATUS_IMCOMPLETED = 1;//未完成
	public static final int STATUS_COMPLETED = 2;//已经完成
	public static final int STATUS_ALL_COMPLETED = 3;// 已经完成所有目标

	public static final int TYPE_TIRED_NONE = -1;//没有疲惫感
	public static final int TYPE_TIRED_EASY = 0;     //轻松
	public static final int TYPE_TIRED_NORMAL = 1;    //正常
	public static final int TYPE_TIRED_HARD = 2;      //辛苦
}
