/*
 * Single row of a company leaderboard, shared by the person board and the group board. The server
 * fills either the person fields or the group fields. convertPersion or convertGroup then copies
 * the relevant ones into the z-prefixed fields, so views and caching can read one uniform set
 * whatever the row type. ztype records which copy ran.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

//公司排行榜
public class CompanyHomeRankBean implements SPSerializable {
    public static final int ztype_persion = 1;
    public static final int ztype_group = 2;

    public int rank;
    //persion
    public int user_id;
    public String nick_name;
    public String user_name;
    public String user_logo;
    public int like_num;
    public int like_status;
    public long value;
    public long my_value;// 我在自己公司的公里数

    //group
    public int circle_id;
    public String circle_name;
    public String circle_logo;


    //分组需要的字段
    public int ztype;
    public int zranktype;
    public int zrank;
    public int zid;
    public String zname;//circle_name or nick_name
    public String zrealname;//user_name
    public int zlike_status;
    public int zlike_num;
    public String zlogo;//circle_logo or user_logo
    public long zvalue;//circle value or my_value

    public int has_child;//1= 有 0无
    public String mName;// 用户或分组名称


    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }
}
