/*
 * Response model with two int counts and a list of sections, each a min, max and second triple;
 * every JSON key is mapped explicitly through SerializedName, so the Java field name roomConf can
 * differ from its key room_conf.
 */
package com.milelio.shanpao.ui.live.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveRoomNumResponse implements SPSerializable {

    @SerializedName("person")
    public int person;
    @SerializedName("acteunum")
    public int acteunum;
    @SerializedName("room_conf")
    public List<PeopleSection> roomConf;

    public static class PeopleSection implements SPSerializable {

        @SerializedName("min")
        public int min;
        @SerializedName("max")
        public int max;
        @SerializedName("second")
        public int second;

    }
}
