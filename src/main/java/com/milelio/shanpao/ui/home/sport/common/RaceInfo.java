/*
 * Response model for race listings: a list of Race entries, each giving id, title, tag, icon,
 * registration type and address, start and end times, join count, type and status.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RaceInfo implements SPSerializable {
    /**
     * Has no SerializedName annotation, so Gson matches it by the field name race_list itself.
     */
    public List<Race> race_list;

    @Override
    public String toString() {
        // A missing list prints as an empty string rather than braces.
        if (race_list == null) return "";
        else
            return "{" + race_list.toString() + "}";
    }

    public static class Race implements SPSerializable {
        @SerializedName("status")
        public int status;
        @SerializedName("race_id")
        public int race_id;
        @SerializedName("reg_url")
        public String reg_url;
        @SerializedName("title")
        public String title;
        @SerializedName("icon_src")
        public String icon_src;
        /**
         * start_time and end_time are int fields, so their values must fit the signed 32-bit
         * range.
         */
        @SerializedName("start_time")
        public int start_time;
        @SerializedName("race_tag")
        public String race_tag;
        @SerializedName("end_time")
        public int end_time;
        @SerializedName("reg_type")
        public int reg_type;
        @SerializedName("join_num")
        public int join_num;
        @SerializedName("type")
        public int type;

        /**
         * Text form for logging, with the fields on a single line.
         */
        @Override
        public String toString() {
            return "{" +
                    "race_id=" + race_id +
                    " title=" + title +
                    " type=" + type +
                    "race_tag=" + race_tag +
                    " reg_type=" + reg_type +
                    " reg_url" + reg_url +
                    " icon_src" + icon_src +
                    " start_time=" + start_time +
                    " end_time=" + end_time +
                    "join_num=" + join_num +
                    "status=" + status +
                    "}";
        }
    }
}
