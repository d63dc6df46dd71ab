package com.milelio.shanpao.core.motiondetector.pedometer;

/**
 * Callback for a step increment and a step rate.
 */
public interface StepCallBack {
    void onStepChange(long deltaSteps);
    void onStepRate(int rate);
}
