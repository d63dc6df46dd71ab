/*
 * Implements MonitorService by passing each event id and extra map to MiguMonitor.onEvent, which
 * queues the event without immediate upload.
 */
package cn.zendarel.component.statistics.autopoint;

import cn.zendarel.component.communication.statistics.MonitorService;

import java.util.Map;

/**
 * 自动埋点服务
 */
public class MonitorServiceImpl implements MonitorService {

    @Override
    public void sendEvent(String id, Map<String, String> extra) {
        MiguMonitor.onEvent(id, extra);
    }
}
