/*
 * Gson target for one page of activity members. The echoed page and perPageNumber tell a caller
 * which page arrived, and memberList holds one ActivityMember per user.
 */
package com.milelio.shanpao.ui.groups.group.model.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityMemberListResponse implements SPSerializable {
    //每页数量
    @SerializedName("perpage")
    public int perPageNumber;
    //页码
    @SerializedName("page")
    public int page;
    //活动成员
    @SerializedName("list")
    public List<ActivityMember> memberList;
    /**
     * A non-static inner class, so each instance is tied to an enclosing response object.
     */
    public class ActivityMember{
        //运动用户id
        @SerializedName("user_id")
        public long userId;
        //用户昵称
        @SerializedName("nick_name")
        public String nickName;
        //用户头像id
        @SerializedName("avatar_id")
        public long avatarId;
        //用户头像url
        @SerializedName("avatar_src")
        public String avatarUrl;
        //用户手机号
        @SerializedName("phone")
        public long phone;

    }
}
