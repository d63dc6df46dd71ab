/*
 * Gson target for one page of ranked activity results. Alongside the page echo it carries two
 * counts, participants and those who met the target, read from joinNum and targetNum.
 */
package com.milelio.shanpao.ui.groups.group.model.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityMemberResultsResponse implements SPSerializable {


    //每页数量
    @SerializedName("perpage")
    public int perPageNumber;
    //页码
    @SerializedName("page")
    public int page;
    //活动成员
    @SerializedName("list")
    public List<ActivityMemberResult> memberResultList;
    //参赛人数
    @SerializedName("joinNum")
    public int joinNum;
    //达标人数
    @SerializedName("targetNum")
    public int reachTheStandardNum;

    public class ActivityMemberResult{
        //运动用户id
        @SerializedName("user_id")
        public long userId;
        //用户昵称
        @SerializedName("nick_name")
        public String nickName;
        //排名
        @SerializedName("rank")
        public int rank;
        //用户头像url
        @SerializedName("avatar_src")
        public String avatarUrl;
        //运动平配
        @SerializedName("pace")
        public long pace;
        //贡献里程
        @SerializedName("contribute_mileage")
        public long contributeMileage;
        //是否达标(1-达标,2-不达标)
        @SerializedName("is_target")
        public int reachTheStandard;

    }
}
