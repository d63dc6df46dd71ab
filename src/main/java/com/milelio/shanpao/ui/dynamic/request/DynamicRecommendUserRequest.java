package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.dynamic.bean.DynamicListRecommendBean;

import java.util.List;

/**
 *
 * 类描述：获取推荐关注的用户
 */
public class DynamicRecommendUserRequest implements SPSerializable {
    public String cmd = "snsApi";
    public String opt = "getRecommendUser";
    public String user_token;
    public int user_id;
    /** The answer: a new batch of users to follow. */
    public List<DynamicListRecommendBean> list;

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public List<DynamicListRecommendBean> getList() {
        return list;
    }
}
