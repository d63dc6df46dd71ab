package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 *
 * 类描述：获取动态分类标签
 */
public class DynamicLabelRequest implements SPSerializable {
    public String cmd = "snsApi";
    public String opt = "getPostType";
    public String user_token;
    public int user_id;

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
