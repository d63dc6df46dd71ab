/*
 * Holds a Gson-parsed page with one AccessInfo from access_list and a list of AccessInfo from
 * recommend_list; both get the Floor fields through inheritance.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetHomePageNewResponse implements SPSerializable {
    @SerializedName("access_list")
    public AccessInfo accessInfo;
    @SerializedName("recommend_list")
    public List<AccessInfo> recommendList;

    public static class Floor {
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("background_url")
        public String bgUrl;
        @SerializedName("target_status")
        public int hasPlan;
        @SerializedName("click_url")
        public String clickUrl;
    }

    /**
     * Gson also reads the inherited Floor fields, so each AccessInfo takes title, description,
     * background_url, target_status and click_url, plus run_level and score.
     */
    public static class AccessInfo extends Floor {
        @SerializedName("run_level")
        public String levelName;
        @SerializedName("score")
        public String score;
    }
}
