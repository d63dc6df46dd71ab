package com.milelio.shanpao.model.bean;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 群聊请求：群信息、成员列表、搜索成员、退群，接口名由调用方通过 setAPIName 指定.
 */
public class IMGroupRequest extends AbstractRequest {

    @SerializedName("group_id")
    public String group_id;

    /**
     * 1 群组 2 讨论组.
     */
    @SerializedName("im_type")
    public int im_type;

    /**
     * 返回的成员数量上限.
     */
    @SerializedName("member_num")
    public int member_num;

    @SerializedName("member_user_id")
    public int member_user_id;

    @SerializedName("key_word")
    public String key_word;

    @SerializedName("page")
    public int page;

    @SerializedName("perpage")
    public int perpage;

    @Override
    protected void initAPIName() {
    }

    public void setAPIName(String cmd, String opt) {
        this.cmd = cmd;
        this.opt = opt;
    }

    public String getGroup_id() {
        return group_id;
    }
}
