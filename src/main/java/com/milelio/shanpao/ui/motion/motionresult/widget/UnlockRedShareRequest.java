/*
 * Request that sends fixed command and operation names plus the user id to CommonRequest, and adds
 * a motion id.
 */
package com.milelio.shanpao.ui.motion.motionresult.widget;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.motion.motionresult.CommonRequest;

public class UnlockRedShareRequest extends CommonRequest {
    static final String CMD = "userActivityService";
    static final String OPT = "shareMotionRecord";

    /**
     * Gson writes this field under the key motion_id.
     */
    @SerializedName("motion_id") public long motionId;

    public UnlockRedShareRequest(long uid, long motionId) {
        super(CMD,OPT, uid);
        this.motionId = motionId;
    }
}
