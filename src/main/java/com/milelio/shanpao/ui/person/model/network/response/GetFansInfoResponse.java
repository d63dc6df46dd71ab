/*
 * Holds the follow, fan and dynamic counts; SerializedName maps the JSON keys onto differently
 * named Java fields, and absent keys leave the counts at 0.
 */
package com.milelio.shanpao.ui.person.model.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * @Project: shanpao
 * @Description:  获取关注的请求响应
 */
public class GetFansInfoResponse implements SPSerializable {
    /**
     * follow_num : 6
     * fans_num : 3
     * dynamic_num : 0
     */

    @SerializedName("follow_num")
    public int followNumber;
    @SerializedName("fans_num")
    public int fansNumber;
    @SerializedName("dynamic_num")
    public int dynamicNumber;
}
