/*
 * Holds a single int count with a getter and setter; it defaults to 0.
 */
package com.milelio.shanpao.core.motiondetector.pedometer.net;

public class StepRecordResponse {

    private int step_list_num;

    public int getStep_list_num() {
        return step_list_num;
    }

    public void setStep_list_num(int step_list_num) {
        this.step_list_num = step_list_num;
    }
}
