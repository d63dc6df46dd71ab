/*
 * Gson-mapped pair of numeric identifiers, read from the JSON keys id and fid, with no behaviour.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class TrainRecRealStuff implements SPSerializable {

    @SerializedName("id")
    public long id;
    @SerializedName("fid")
    public long fid;

}
