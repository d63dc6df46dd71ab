/*
 * Static factories that build SpRequest objects for the schedule list and sport calendar calls.
 * Each sets the service and operation with addHead and then adds its parameters. Optional string
 * ids are sent only when they are non-empty.
 */
package com.milelio.shanpao.ui.motion.newcalendar.request;

import android.text.TextUtils;

import com.milelio.shanpao.ui.community.request.SpRequest;

public class MotionScheduleRequest extends SpRequest {

    public static SpRequest getScheduleList(long time, String offline_id, String train_id, String run_id) {
        SpRequest request = new SpRequest()
                .addHead("userCenterService", "getScheduleList")
                .add("time", time);
        // TextUtils.isEmpty treats null and "" alike, so a null or empty id leaves its key out of
        // the request instead of sending an empty value; time is always sent.
        if (!TextUtils.isEmpty(offline_id)) {
            request.add("offline_id", offline_id);
        }

        if (!TextUtils.isEmpty(train_id)) {
            request.add("train_id", train_id);
        }

        if (!TextUtils.isEmpty(run_id)) {
            request.add("run_id", run_id);
        }
        return request;
    }

    public static SpRequest getSportCalendar(long time, int type) {
        return new SpRequest()
                .addHead("statService", "getSportCalendar")
                .add("time", time)
                .add("type", type);
    }
}
