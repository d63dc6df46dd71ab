/*
 * Holds one event-log record, with each field written and read by Gson under the snake_case key
 * given in its SerializedName annotation. The extra list carries free-form key/value pairs as Data
 * entries.
 */
package cn.zendarel.component.statistics.eventlog.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventBean implements SPSerializable {
    @SerializedName("user_id")
    public int userId;
    @SerializedName("app_version")
    public String appVersion;
    @SerializedName("log_version")
    public String logVersion;
    @SerializedName("event_time")
    public long eventTime;
    @SerializedName("event_type")
    public String eventType;
    @SerializedName("event_id")
    public String eventId;
    @SerializedName("run_id")
    public String runId;
    @SerializedName("start_id")
    public String startId;
    @SerializedName("device_id")
    public String deviceId;
    /**
     * The DAO's fetch queries sort this field in descending order, so larger values come out
     * first.
     */
    @SerializedName("priority")
    public int priority;
    @SerializedName("status")
    public int status;
    @SerializedName("extra")
    public List<Data> extra;

    /**
     * One key/value pair of the extra list; both sides are plain strings.
     */
    public static class Data {
        public String k;
        public String v;
    }
}
