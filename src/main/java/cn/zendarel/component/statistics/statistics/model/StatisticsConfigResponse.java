/*
 * Serializable response with a code, a message and a list of configs, each pairing a triggerId
 * with a comma-separated callList of statistics ids.
 */
package cn.zendarel.component.statistics.statistics.model;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class StatisticsConfigResponse implements SPSerializable {
    public int code;
    public String msg;
    public List<Config> data;

    public static class Config implements SPSerializable {
        public int id;
        /**
         * RemoteBuriedPointFactory splits this on commas and parses each part as an int id.
         */
        public String callList;
        public long endTime;
        public long startTime;
        public int triggerId;
    }
}
