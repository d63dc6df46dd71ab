/*
 * Gson-mapped tab entry; dataType and isHome are plain ints from data_type and is_home, and
 * nothing here gives meaning to their values.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class TrainTabBean implements SPSerializable {

    @SerializedName("data_type")
    public int dataType;

    @SerializedName("is_home")
    public int isHome;

    @SerializedName("id")
    public long id;

    @SerializedName("url")
    public String url;

    @SerializedName("name")
    public String name;


}
