package com.milelio.shanpao.ui.groups.group.post;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 给跑团帖子点赞（isZan）或取消点赞（isUnZan），回复 GroupPostZanResponse。
 */
public class GroupPostZanRequest implements SPSerializable {
    public String cmd = "runGroup";
    public String opt = "praiseCard";
    public int user_id;
    public String user_token;
    public int run_group_id;
    public int run_group_card_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public void setRun_group_card_id(int run_group_card_id) {
        this.run_group_card_id = run_group_card_id;
    }

    public void isZan() {
        opt = "praiseCard";
    }

    public void isUnZan() {
        opt = "cancelPraiseCard";
    }
}
