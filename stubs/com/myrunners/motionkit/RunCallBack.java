// Stand-in for the MotionKit run/step SDK (com.myrunners.motionkit): run callbacks.
package com.myrunners.motionkit;

import com.myrunners.motionkit.model.SPCMotionPathPoint;
import com.myrunners.motionkit.model.SPCMotionStateEnum;

public interface RunCallBack {
    void onGpsPointChange(SPCMotionPathPoint point);

    void onRunDataChange(long sumMeter, long sumTimer);

    void onStateChange(SPCMotionStateEnum state);
}
