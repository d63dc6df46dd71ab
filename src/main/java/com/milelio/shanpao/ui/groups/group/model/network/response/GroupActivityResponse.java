/*
 * Gson target for a run group's activity list. list holds one GroupActivity per entry, each with
 * ids, title, poster, schedule, place, distance, type and join state.
 */
package com.milelio.shanpao.ui.groups.group.model.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupActivityResponse implements SPSerializable {
    @SerializedName("list")
    public List<GroupActivity> list;

    /**
     * Static nested and SPSerializable itself, unlike the inner classes in the member responses,
     * so an entry can be created without an enclosing response object.
     */
    public static class GroupActivity implements SPSerializable {

        /**
         * 活动id
         */
        @SerializedName("id")
        public long id;

        /**
         * 跑团id
         */
        @SerializedName("run_group_id")
        public long runGroupId;

        /**
         * 活动名称
         */
        @SerializedName("title")
        public String title;

        /**
         * 封面id
         */
        @SerializedName("img_id")
        public long posterId;

        /**
         * 封面图片地址
         */
        @SerializedName("img_url")
        public String posterUrl;

        /**
         * 活动介绍
         */
        @SerializedName("introduction")
        public String introduction;

        /**
         * 参加活动的人数
         */
        @SerializedName("join_num")
        public int joinNum;

        /**
         * 报名截至日期
         */
        @SerializedName("sign_deadline")
        public long signDeadline;

        /**
         * 活动时间
         */
        @SerializedName("activity_time")
        public long activityTime;

        /**
         * 完成时限
         */
        @SerializedName("finish_time")
        public long finishTime;

        /**
         * 集合地点
         */
        @SerializedName("gather_point")
        public String gatherPoint;

        /**
         * 挑战距离 单位千米
         */
        @SerializedName("challenge_mileage")
        public String challengeMileage;

        /**
         * 类型    1:周跑量
         * 2:主题跑
         * 3:自定义跑
         */
        @SerializedName("type")
        public int type;

        /**
         * 是否参加活动
         */
        @SerializedName("is_join")
        public int isJoin;

        /**
         * 跑团名称
         */
        @SerializedName("run_group_name")
        public String runGroupName;

    }

}
