package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 *
 * 类描述：删除动态，服务器带回被删除的 post_id
 */
public class DynamicDeleteRequest implements SPSerializable {
    public String cmd = "snsApi";
    public String opt = "deletePost";
    public String user_token;
    public int user_id;
    public int post_id;

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public int getPost_id() {
        return post_id;
    }
}
