/*
 * Reached through SPService.getMonitorService; sends one monitoring action with string parameters.
 */
package cn.zendarel.component.communication.statistics;

import cn.zendarel.component.communication.base.IService;

import java.util.Map;

public interface MonitorService extends IService {
    /**
     * 主监控接口
     */
    void sendEvent(String action, Map<String, String> params);
}
