/*
 * Gson mapping of a broadcast settings payload. It holds content items tagged by type, a float
 * range for speed distribution, interval entries each with a min, a max and a list of values, and
 * lthmil entries. The nested inner classes serve as the element types of these fields.
 */
package com.milelio.shanpao.ui.training.runplan.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RunPlanBCRemainBean implements SPSerializable{

    @SerializedName("boardcast_content")
    public List<BoardCastContent> boardcastContent;
    @SerializedName("speed_distribution_boardcast")
    public SpeedDistribution speedDistributionBoardcast;
    @SerializedName("minkm_boardcast_interval")
    public List<MinKM> minkmBoardcastInterval;
    @SerializedName("lthmil_data")
    public List<LthmilData> lthmilData;

    /**
     * Each entry pairs a percent array with lthtime minimum and maximum bounds and a type tag.
     */
    public class LthmilData {
        @SerializedName("percent")
        public float[] percent;
        @SerializedName("lthtime_max")
        public int lthtimeMax;
        @SerializedName("lthtime_min")
        public int lthtimeMin;
        @SerializedName("type")
        public int type;
    }

    /**
     * intervalValue holds a list of integers next to the intervalMin and intervalMax bounds.
     */
    public class MinKM {
        @SerializedName("interval_min")
        public int intervalMin;
        @SerializedName("interval_value")
        public List<Integer> intervalValue;
        @SerializedName("interval_max")
        public int intervalMax;
    }

    public class SpeedDistribution {
        @SerializedName("boardcast_max")
        public float boardcastMax;
        @SerializedName("boardcast_min")
        public float boardcastMin;
    }

    public class BoardCastContent {
        @SerializedName("content")
        public String content;
        @SerializedName("type")
        public int type;
    }
}
