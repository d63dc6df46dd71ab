package com.milelio.shanpao;

/**
 * Callbacks from StepDetector: onStep for each accelerometer step and passValue for counts from
 * the hardware step sensors.
 */
public interface StepListener {

    public void onStep();
    
    public void passValue(long count);
}
