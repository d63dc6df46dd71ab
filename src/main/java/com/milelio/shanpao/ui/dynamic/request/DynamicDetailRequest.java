package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 *
 * 类描述：动态详情
 */
public class DynamicDetailRequest implements SPSerializable {
    public String cmd = "snsApi";
    public String opt = "getPostInfo";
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
}
