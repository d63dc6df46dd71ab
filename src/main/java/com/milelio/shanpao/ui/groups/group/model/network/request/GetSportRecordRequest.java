/*
 * Asks for the result of one motion record by motionId. The int flags are option switches with
 * preset values, so a caller often needs to set only motionId.
 */
package com.milelio.shanpao.ui.groups.group.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetSportRecordRequest extends AbstractRequest {
    /**
     * Defaults to 1, while the other flags default to 2. A caller changes any flag by assigning it
     * before sending.
     */
    @SerializedName("is_get_path")
    public int isGetPath = 1;
    //是否返回爆炸框格式
    @SerializedName("show_bomb_box")
    public int showBombBox = 2;
    //是否不返回短途跑踏频(1-不返回短途跑踏频信息；2-返回短途跑踏频信息)
    @SerializedName("short_cadence_flag")
    public int shortCadenceFlag = 2;
    @SerializedName("show_last_kms")
    public int showLastKms = 2;
    //运动id
    @SerializedName("motion_id")
    public long motionId;

    @Override
    protected void initAPIName() {
        this.cmd = "UserMotionRecord";
        this.opt = "recordResult";
    }
}
