/*
 * Builds calendar requests for the record service, one for a month range and one for a single day,
 * each tagged with an activity type.
 */
package com.milelio.shanpao.ui.motion.statistics.model.net.old;

import com.milelio.shanpao.ui.community.request.SpRequest;

public class MotionRequest extends SpRequest {

    // 运动类型 type =1:跑步，type=2：骑行，type=3：健走
    public static final int SPORT_TYPE_RUN = 1;
    public static final int SPORT_TYPE_RIDE = 2;
    public static final int SPORT_TYPE_STEP = 3;

    /**
     * start_time and end_time arrive in milliseconds and are sent in seconds, truncated by integer
     * division; for example, 1500000000999 becomes 1500000000.
     */
    public static SpRequest getMotionCalendarMonthData(int type, int time_span_type, long start_time, long end_time) {
        return new SpRequest().addHead("recordService", "getCalendar").add("type", type).add("time_span_type", time_span_type).add("start_time", start_time / 1000).add("end_time", end_time / 1000);
    }

    /**
     * day is likewise converted from milliseconds to seconds before it is sent.
     */
    public static SpRequest getMotionCalendarDayData(long day, int type) {
        return new SpRequest().addHead("recordService", "getCalendarDay").add("date", day / 1000).add("type", type);
    }

}
