/*
 * Receives step events; StepDetector calls only passValue, once per accepted increment.
 */
package com.milelio.shanpao.core.motiondetector.pedometer;

/**
 * 事件派发器
 */
public interface StepListener {

    /**
     * 停止步行
     */
    void onStopMoving();

    /**
     * 每走一步时
     */
    void onStep();

    void passValue(long deltaSteps);
}
