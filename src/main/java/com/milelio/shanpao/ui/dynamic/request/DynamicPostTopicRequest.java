package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 类描述：获取微博话题列表(分页)，dynamic_show 1 只取动态里显示的话题
 */
public class DynamicPostTopicRequest implements SPSerializable {
    public String cmd = "snsApi";
    public String opt = "getThread";
    public String user_token;
    public int user_id;
    public int dynamic_show;
    public int page;

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setDynamic_show(int dynamic_show) {
        this.dynamic_show = dynamic_show;
    }
}
