package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

//公司排排行榜
//个人
public class CompanyHomeRankPersionRequest implements SPSerializable {
    public String cmd = "circle";
    public String opt = "userRank";

    public int user_id;
    public String user_token;

    public int circle_id; // 圈子ID
    public int page; //当前页
    /**
     * 20 is sent unless a caller overrides it.
     */
    public int perpage = 20; //没有值默认为20
    public int rank_type;//排行榜序号 1 里程榜2 团队活跃榜
    public int rank_time; //1 总里程 2 本月里程 3 本周里程 4 本年里程5 上月里程

}
