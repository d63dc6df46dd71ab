package com.milelio.shanpao.model.bean.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 圈数类.
 */
public class Circle implements SPSerializable {

    /**
     * 完成圈数.
     */
    @SerializedName("c")
    public int c;
    /**
     * 完成距离.
     */
    @SerializedName("d")
    public long d;
    /**
     * 完成时间.
     */
    @SerializedName("m")
    public long m;
}
