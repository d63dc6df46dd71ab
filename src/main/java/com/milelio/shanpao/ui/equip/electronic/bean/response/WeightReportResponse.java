/*
 * Weight report: three rank strings, a medal block with a label and a list of Medal entries, and
 * the change in weight and fat rate. The nested types are non-static inner classes and, unlike the
 * outer class, do not implement SPSerializable.
 */
package com.milelio.shanpao.ui.equip.electronic.bean.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeightReportResponse implements SPSerializable {
    @SerializedName("run_rank")
    public String runRank;
    @SerializedName("person_rank")
    public String personRank;
    @SerializedName("beauty_rank")
    public String beautyRank;
    @SerializedName("medal")
    public MedalInfo medal;
    @SerializedName("record_change")
    public RecordChange recordChange;


    public class MedalInfo {
        @SerializedName("label")
        public String label;

        @SerializedName("medal_list")
        public List<Medal> medalList;
    }

    public class Medal {

        @SerializedName("medal_id")
        public long medalId;

        @SerializedName("medal_name")
        public String medalName;

        @SerializedName("medal_icon")
        public String medalIcon;
    }

    /**
     * Both fields are primitive doubles, so an unset change reads as 0.0.
     */
    public class RecordChange {
        @SerializedName("weight")
        public double weight;

        @SerializedName("fat_rate")
        public double fatRate;
    }
}
