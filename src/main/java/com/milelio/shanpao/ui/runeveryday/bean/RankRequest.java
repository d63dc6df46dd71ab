/*
 * Groups the request bodies for the rank calls. Each extends AbstractRequest and names its server
 * call in initAPIName by setting the inherited cmd and opt. The total, month and year beans carry
 * the same four int fields and differ only in opt, while the self-info bean targets
 * userDynamicService and uses long fields.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class RankRequest {

    /**
     * Request for the current user's own rank info; join_contacts, info_rank_time and
     * info_rank_type are longs, unlike the int fields of the list requests.
     */
    public static class RankMeRequestBean extends AbstractRequest {

        @SerializedName("join_contacts")
        public long join_contacts;
        @SerializedName("info_rank_time")
        public long info_rank_time;
        @SerializedName("info_rank_type")
        public long info_rank_type;

        @Override
        protected void initAPIName() {
            cmd = "userDynamicService";
            opt = "getInfo";
        }
    }

    /**
     * Request for one page of the overall rank list; rank_type, page, only_friends and
     * join_contacts all stay 0 unless the caller sets them.
     */
    public static class RankTotalRequestBean extends AbstractRequest {

        @SerializedName("rank_type")
        public int rank_type;

        @SerializedName("page")
        public int page;

        @SerializedName("only_friends")
        public int only_friends;

        @SerializedName("join_contacts")
        public int join_contacts;

        @Override
        protected void initAPIName() {
            cmd = "runEveryDay";
            opt = "selectWorldRank";
        }
    }

    public static class RankMonthRequestBean extends AbstractRequest {

        @SerializedName("rank_type")
        public int rank_type;

        @SerializedName("page")
        public int page;

        @SerializedName("only_friends")
        public int only_friends;

        @SerializedName("join_contacts")
        public int join_contacts;

        @Override
        protected void initAPIName() {
            cmd = "runEveryDay";
            opt = "selectMonthRank";
        }
    }

    public static class RankYearRequestBean extends AbstractRequest {

        @SerializedName("rank_type")
        public int rank_type;

        @SerializedName("page")
        public int page;

        @SerializedName("only_friends")
        public int only_friends;

        @SerializedName("join_contacts")
        public int join_contacts;

        @Override
        protected void initAPIName() {
            cmd = "runEveryDay";
            opt = "selectYearRank";
        }
    }
}
