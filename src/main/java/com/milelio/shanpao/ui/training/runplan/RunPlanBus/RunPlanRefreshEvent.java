/*
 * Shared refresh signal that carries no data: getInstance creates one instance lazily under the
 * class lock, and the private constructor blocks any other instance.
 */
package com.milelio.shanpao.ui.training.runplan.RunPlanBus;

/**
 * 用于刷新跑步计划的订阅消息
 */
public class RunPlanRefreshEvent {

    private static RunPlanRefreshEvent instance = null;

    private RunPlanRefreshEvent() {

    }

    public static synchronized RunPlanRefreshEvent getInstance() {
        if (null == instance) {
            instance = new RunPlanRefreshEvent();
        }
        return instance;
    }

}
