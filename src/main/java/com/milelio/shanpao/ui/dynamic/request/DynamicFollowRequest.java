package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 *
 * 类描述：关注/取消关注，服务器在应答里带回同样的字段和新的关注状态
 */
public class DynamicFollowRequest extends AbstractRequest {
    /**
     * action 1 关注，0 取消关注；is_follow 为服务器返回的关注状态
     */
    public int action, is_follow;
    public long follow_id;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setUser_id(long user_id) {
        this.userId = user_id;
    }

    public void setUser_token(String user_token) {
        this.userToken = user_token;
    }

    public void setFollow_id(long follow_id) {
        this.follow_id = follow_id;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getIs_follow() {
        return is_follow;
    }

    @Override
    protected void initAPIName() {
        cmd = "snsApi";
        opt = "follow";
    }
}
