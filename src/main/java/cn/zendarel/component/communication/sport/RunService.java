/*
 * Reached through SPService.getRunService, it exposes the current run ID and run state to other
 * components.
 */
package cn.zendarel.component.communication.sport;

import cn.zendarel.component.communication.base.IService;

public interface RunService extends IService{
    /**
     * 获取当前跑步ID
     */
    String getRunId();

    /**
     * 当前是否正在运动
     */
    boolean isRunning();

    /**
     * 当前是否正在运动或者暂停状态
     */
    boolean isRunningOrPause();
}
