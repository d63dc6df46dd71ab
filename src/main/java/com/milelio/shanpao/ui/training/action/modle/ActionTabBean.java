/*
 * Gson-mapped tab of the action library. The activity uses id to pick pages and uses name as the
 * tab title.
 */
package com.milelio.shanpao.ui.training.action.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class ActionTabBean implements SPSerializable {
    @SerializedName("id")
    public int id;

    @SerializedName("img_url")
    public String imgUrl;

    @SerializedName("name")
    public String name;

    /**
     * The JSON key size is mapped to the field count.
     */
    @SerializedName("size")
    public int count;
}
