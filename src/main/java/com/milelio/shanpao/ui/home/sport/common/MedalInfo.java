/*
 * Response model holding a user id and that user's medal list, mapped by Gson from user_id and
 * list. Each Medal carries its id, name, picture address and a progress value kept as a double.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MedalInfo implements SPSerializable {
    @SerializedName("user_id")
    public long user_id;
    @SerializedName("list")
    public List<Medal> list;

    public static class Medal implements SPSerializable{
        @SerializedName("medal_id")
        public long medal_id;
        @SerializedName("medal_name")
        public String medal_name;
        @SerializedName("medal_picture")
        public String medal_picture;
        @SerializedName("process_percent")
        public double process_percent;
    }

}
