package com.milelio.shanpao.ui.groups.group.post;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 跑团帖子详情（GroupPostDetailResponse）；opt 换成 getCardResponseList 时取该帖的一页评论。
 */
public class GroupPostDetailRequest implements SPSerializable {
    public String cmd = "runGroup";
    public String opt = "getCardDetail";
    public int user_id;
    public String user_token;
    public int run_group_id;
    public int run_group_card_id;
    public int page;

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

    public void setPage(int page) {
        this.page = page;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }
}
