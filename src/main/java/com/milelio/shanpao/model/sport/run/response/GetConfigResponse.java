/*
 * Holds the sampling configuration from the server. The fields are boxed types, so a key missing
 * from the reply stays null instead of 0, and callers must check for null before unboxing.
 */
package com.milelio.shanpao.model.sport.run.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GetConfigResponse implements SPSerializable {

    /**
     * 是否全量上传
     */
    @SerializedName("is_full")
    public Integer isFull;
    /**
     * 采样间隔时间
     */
    @SerializedName("step_time")
    public Long stepTime;
    /**
     * 断线续传时间
     */
    @SerializedName("cache_time")
    public Long cacheTime;
    /**
     * 步幅
     */
    @SerializedName("step_len")
    public String stepLength;
}
