/*
 * Request body for "getRunAssessInfo" under "runAssessService". It carries only the motion and
 * user ids and does not implement SPSerializable, unlike the sibling requests.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean;

import com.google.gson.annotations.SerializedName;

public class RunAssessCardRequest {

    @SerializedName("cmd")
    public String cmd = "runAssessService";

    @SerializedName("opt")
    public String opt = "getRunAssessInfo";

    @SerializedName("motion_id")
    public long motionId;

    @SerializedName("user_id")
    public long userId;

    /**
     * The parameters are (motionId, userId), and both are long, so swapped arguments at a call
     * site still compile.
     */
    public RunAssessCardRequest(long motionId, long userId) {
        this.userId = userId;
        this.motionId = motionId;
    }
}
