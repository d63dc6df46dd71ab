// Stand-in for the MotionKit run/step SDK (com.myrunners.motionkit): step callbacks.
package com.myrunners.motionkit;

public interface StepCallBack {
    void onStepChange(int steps);
}
