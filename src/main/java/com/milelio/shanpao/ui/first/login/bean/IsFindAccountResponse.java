/*
 * Reply to isFindAccount; it holds a single integer read from the type key.
 */
package com.milelio.shanpao.ui.first.login.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class IsFindAccountResponse implements SPSerializable {

    /**
     * 标识
     */
    @SerializedName("type")
    public int type;
}
