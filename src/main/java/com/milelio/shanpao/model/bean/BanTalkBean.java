package com.milelio.shanpao.model.bean;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 群聊禁言 / 解除禁言请求.
 */
public class BanTalkBean extends AbstractRequest {

    /**
     * 群聊 id.
     */
    @SerializedName("talk_id")
    public String talk_id;

    @SerializedName("type")
    public int type;

    @SerializedName("block_user_ids")
    public List<Integer> block_user_ids;

    /**
     * 禁言时长（秒）.
     */
    @SerializedName("block_time")
    public int block_time;

    @Override
    protected void initAPIName() {
        cmd = "IMGroup";
        opt = "blockTalk";
    }
}
