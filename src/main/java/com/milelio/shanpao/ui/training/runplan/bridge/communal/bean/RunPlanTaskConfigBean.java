/*
 * Wraps one raw, untyped HashMap that records task reminder information.
 */
package com.milelio.shanpao.ui.training.runplan.bridge.communal.bean;

import java.util.HashMap;
import java.util.Map;

public class RunPlanTaskConfigBean {
	public Map taskRemindMap = new HashMap();//提醒信息记录
}
