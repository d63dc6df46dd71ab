package com.milelio.shanpao.core.motiondetector.pedometer;

/**
 * Callback for a step increment and a step rate.
 */
public interface StepCallBack {
    void onStepChange(long deltaSteps);
    // screens that show no step rate leave it out
    default void onStepRate(int rate) {
    }
}
