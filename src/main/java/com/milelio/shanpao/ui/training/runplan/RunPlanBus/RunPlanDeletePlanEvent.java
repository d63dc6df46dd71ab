package com.milelio.shanpao.ui.training.runplan.RunPlanBus;

/**
 * 用于通知跑步计划删除跑步计划订阅消息
 */
public class RunPlanDeletePlanEvent {
}
