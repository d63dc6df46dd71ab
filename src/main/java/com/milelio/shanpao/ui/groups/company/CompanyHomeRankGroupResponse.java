/*
 * Parsed page of the group leaderboard plus the caller's own row. convertGroup must run after
 * parsing and before any z field is read. It stamps each row and my_rank with the board's
 * rank_type and ztype_group, and maps circle_id, circle_name, circle_logo and value into zid,
 * zname, zlogo and zvalue. A null or empty list and a null my_rank are skipped.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

//公司排排行榜
//分组
public class CompanyHomeRankGroupResponse implements SPSerializable {
    public int circle_id; // 圈子ID
    public int page; //当前页
    public int perpage = 20; //没有值默认为20

    public List<CompanyHomeRankBean> list;
    public CompanyHomeRankBean my_rank;


    //缓存需要排行榜排行榜序号来做id
    public void convertGroup(int rank_type) {
        if (list != null && list.size() > 0) {
            for (CompanyHomeRankBean item : list) {
                item.zranktype = rank_type;
                item.ztype = CompanyHomeRankBean.ztype_group;
                item.zrank = item.rank;
                item.zid = item.circle_id;
                item.zlogo = item.circle_logo;
                item.zname = item.circle_name;
                // Group rows have no real name, so zrealname is cleared; the zlike fields are not
                // touched and keep their parsed values.
                item.zrealname = null;
                item.zvalue = item.value;
            }
        }

        if (my_rank != null) {
            my_rank.zranktype = rank_type;
            my_rank.ztype = CompanyHomeRankBean.ztype_group;
            my_rank.zrank = my_rank.rank;
            my_rank.zid = my_rank.circle_id;
            my_rank.zlogo = my_rank.circle_logo;
            my_rank.zname = my_rank.circle_name;
            my_rank.zrealname = null;
            my_rank.zvalue = my_rank.value;
        }
    }
}
