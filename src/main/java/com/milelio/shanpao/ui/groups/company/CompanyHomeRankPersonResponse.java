/*
 * Parsed page of the person leaderboard plus the caller's own row. convertPersion must run before
 * any z field is read. It fills the z fields, including the like count and like status, for every
 * row in list and for my_rank, and skips whichever of them is null or empty.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

//公司排排行榜
//个人
public class CompanyHomeRankPersonResponse implements SPSerializable {
    public int circle_id; // 圈子ID
    public int page; //当前页
    public int perpage = 20; //没有值默认为20

    public List<CompanyHomeRankBean> list;
    public CompanyHomeRankBean my_rank;


    //缓存需要排行榜排行榜序号来做id
    public void convertPersion(int rank_type) {
        if (list != null && list.size() > 0) {
            for (CompanyHomeRankBean item : list) {
                item.zranktype = rank_type;
                item.ztype = CompanyHomeRankBean.ztype_persion;
                item.zrank = item.rank;
                item.zid = item.user_id;
                item.zlogo = item.user_logo;
                item.zname = item.nick_name;
                item.zrealname = item.user_name;
                // zvalue comes from my_value, not value: a row with rank 3, user_id 42, nick_name
                // A and my_value 1200 ends with zrank 3, zid 42, zname A and zvalue 1200.
                item.zvalue = item.my_value;
                item.zlike_num = item.like_num;
                item.zlike_status = item.like_status;
            }
        }

        if (my_rank != null) {
            my_rank.ztype = CompanyHomeRankBean.ztype_persion;
            my_rank.zranktype = rank_type;
            my_rank.zrank = my_rank.rank;
            my_rank.zid = my_rank.user_id;
            my_rank.zlogo = my_rank.user_logo;
            my_rank.zname = my_rank.nick_name;
            my_rank.zrealname = my_rank.user_name;
            my_rank.zvalue = my_rank.my_value;
            my_rank.zlike_status = my_rank.like_status;
            my_rank.zlike_num = my_rank.like_num;
        }
    }
}
