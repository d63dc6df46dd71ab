/*
 * Response model for a paged follow ranking: a list of ranked entries, the caller's own entry, and
 * the page number and page size sent back. Gson fills each field from the JSON key named in its
 * annotation, and the nested Rank type describes both the list rows and my_rank.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowRankInfo implements SPSerializable {

    @SerializedName("list")
    public List<FollowRankInfo.Rank> list;
    @SerializedName("my_rank")
    public FollowRankInfo.Rank my_rank;
    @SerializedName("page")
    public int page;
    @SerializedName("perpage")
    public int perpage;

    @Override
    public String toString() {
        return "{" +
                "page=" + page +
                "\nlist=" + list +
                "\nperpage=" + perpage +
                "\nmy_rank=" + my_rank +
                "}";
    }

    /**
     * One ranking row: the ranked user, the amount measured, display data such as avatar and
     * nickname, and the praise count and state.
     */
    public static class Rank implements SPSerializable {
        @SerializedName("data_amount")
        public long data_amount;
        @SerializedName("avatar_src")
        public String avatar_src;
        @SerializedName("rank")
        public int rank;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("praise_num")
        public int praise_num;
        @SerializedName("rank_user_id")
        public int rank_user_id;
        @SerializedName("main_id")
        public long main_id;
        @SerializedName("is_praise")
        public long is_praise;
        @SerializedName("avatar_id")
        public long avatar_id;

        @Override
        public String toString() {
            return "{+data_amount" + data_amount +
                    "\navatar_src=" + avatar_src +
                    "\nrank=" + rank +
                    "\nnickname=" + nickname +
                    "\npraise_num=" + praise_num +
                    "\nrank_user_id=" + rank_user_id +
                    "\nmain_id=" + main_id +
                    "\nis_praise=" + is_praise +
                    "\navatar_id=" + avatar_id +
                    "}";
        }
    }
}
