package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 类描述：动态点赞人员名单(分页)，CommonXListActivity 通过 page 字段翻页
 */
public class DynamicZanListRequest implements SPSerializable {
    public String cmd = "snsApi";
    public String opt = "getHitsList";
    public String user_token;
    public int user_id;
    public long post_id;
    public int page;

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }
}
