/*
 * Holds user, task, adjustment and plan ids plus the adjust type, adjust prop and type codes, all
 * parsed by Gson from snake_case keys; absent keys leave them at 0.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class RunPlanAdjustToastResponse implements SPSerializable{

    @SerializedName("user_id")
    public long userId;
    @SerializedName("utask_id")
    public int utaskId;
    @SerializedName("adjust_id")
    public long adjustId;
    @SerializedName("uplan_id")
    public long uplanId;
    @SerializedName("adjust_type")
    public int adjustType;
    @SerializedName("adjust_prop")
    public int adjustProp;
    @SerializedName("type")
    public int type;
}
