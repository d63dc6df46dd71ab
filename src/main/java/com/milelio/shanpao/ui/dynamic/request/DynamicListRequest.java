package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 *
 * 类描述：获取动态列表。tags 选列表：1 按 type_id 分类，2 好友动态，4 企业(area_id)，其余按调用方
 */
public class DynamicListRequest implements SPSerializable {
    public String cmd = "snsApi";
    public String opt = "getFeed";
    public String user_token;
    public int user_id;
    public int page, tags, type_id, area_id;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTags(int tags) {
        this.tags = tags;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
