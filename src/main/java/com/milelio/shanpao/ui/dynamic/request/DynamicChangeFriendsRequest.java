package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 *
 * 类描述：推荐好友换一批：从 idx 起取 num 个
 */
public class DynamicChangeFriendsRequest implements SPSerializable {
    public String cmd = "snsApi";
    public String opt = "changeRecommendFriends";
    public String user_token;
    public int user_id;
    public int idx;
    public int num;

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
