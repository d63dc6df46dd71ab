/*
 * Describes one named list entry with an id and item_id, plus a son_list of SubInfo children that
 * carry only their own name and item_id; JSON keys match the field names.
 */
package com.milelio.shanpao.ui.sportcamera.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SportShareShowInfo implements SPSerializable {

    @SerializedName("id")
    public long id;
    @SerializedName("list_name")
    public String list_name;
    @SerializedName("item_id")
    public int item_id;
    @SerializedName("son_list")
    public List<SubInfo> son_list;

    public class SubInfo implements SPSerializable {
        @SerializedName("list_name")
        public String list_name;
        @SerializedName("item_id")
        public int item_id;
    }
}
