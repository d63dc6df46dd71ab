/*
 * Holds a Gson-parsed list of ScorePage entries, each with a prompt, a list of ScoreSelect
 * options, a multi-choice flag, and group and action ids.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreventInjuryTrainScoreResponse implements SPSerializable {
    @SerializedName("conf_list")
    public List<ScorePage> confList;

    public static class ScorePage {
        @SerializedName("option_desc")
        public String optionDesc;
        @SerializedName("option_list")
        public List<ScoreSelect> optionList;
        /**
         * This is an int flag, not a boolean; Gson leaves it at 0 when is_muti_chose is absent.
         */
        @SerializedName("is_muti_chose")
        public int isMutiSelect;
        @SerializedName("evaluate_group_id")
        public int groupId;
        @SerializedName("action_id")
        public int actionId;
    }

    public static class ScoreSelect {
        @SerializedName("option_desc")
        public String optionDesc;
        @SerializedName("is_special")
        public int isSpecial;
        @SerializedName("id")
        public int id;
        /**
         * Read from the same evaluate_group_id key as ScorePage.groupId.
         */
        @SerializedName("evaluate_group_id")
        public int groupId;
        /**
         * The thumbnail and the full image come from separate keys, option_thumbnail and
         * option_img.
         */
        @SerializedName("option_thumbnail")
        public String smallImg;
        @SerializedName("option_img")
        public String largeImg;
    }
}
