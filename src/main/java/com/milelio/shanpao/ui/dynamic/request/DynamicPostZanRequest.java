package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 *
 * 类描述：动态点赞/取消点赞(action 1 点赞，0 取消)，服务器带回 action 与新的点赞数 hits_num
 */
public class DynamicPostZanRequest implements SPSerializable {
    public String cmd = "snsApi";
    public String opt = "hitsPost";
    public String user_token;
    public int user_id;
    public long post_id;
    public int action, hits_num;

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getHits_num() {
        return hits_num;
    }
}
