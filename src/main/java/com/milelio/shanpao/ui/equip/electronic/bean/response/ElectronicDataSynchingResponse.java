/*
 * Response holding a long id and a score; the score arrives as a string and is not parsed here.
 */
package com.milelio.shanpao.ui.equip.electronic.bean.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class ElectronicDataSynchingResponse implements SPSerializable {

    @SerializedName("id")
    public long id;
    @SerializedName("score")
    public String score;
}
