/*
 * Holds an evaluation payload mapped by Gson: the JSON "list" array becomes ScoreBean entries,
 * each carrying a score, a difficulty text and its own list of DescBean id and text pairs.
 */
package com.milelio.shanpao.ui.training.playing.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EvaluateBean implements SPSerializable {

    @SerializedName("list")
    public List<ScoreBean> scorelist;

    public class ScoreBean implements SPSerializable {
        @SerializedName("score")
        public int score;//得分
        @SerializedName("diff_desc")
        public String diffDesc;//难度描述
        @SerializedName("desc_list")
        public List<DescBean> descList;
    }

    /**
     * Its int descId differs in type from the string desc_id sent by ScoreTrainResultRequest.
     */
    public class DescBean implements SPSerializable {
        @SerializedName("desc_id")
        public int descId;
        @SerializedName("desc")
        public String desc;
    }
}
