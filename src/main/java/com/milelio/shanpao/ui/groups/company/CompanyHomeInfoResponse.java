/*
 * Holds the parsed company home reply: the circle's identity, logo, notice and total mileage, its
 * join rules, per-section visibility flags, membership state, level progress and a list of circle
 * activities. The flags are plain ints whose meaning the server defines. Gson leaves activity_list
 * null when the reply omits it, so readers must check for null before looping.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * 获取公司首页信息
 */
public class CompanyHomeInfoResponse implements SPSerializable {

    public int user_id;
    public int circle_id;
    public int logo_id;
    public String logo_url;
    public String circle_name; // 公司名称
    public String notice_id;
    public String notice_title;
    public int new_activity_time;
    public long total_mileage; // 公司总里程
    public int is_top;

    public int is_down;
    public int nature; // 0私密，1完全公开
    public String join_password;
    public int join_num;
    public int join_type; // 1 开放加入 2 审核加入 3 私有加入 4无权限加入
    public int is_introduction_public;
    public int is_notice_public;
    public int is_activity_public;
    public int is_member_public;
    public int is_trends_public;
    public int is_rank_public;
    public int is_in_circle;

    public int experience_value;
    public int group_level;
    public String group_level_name;
    public String next_level_name;
    public int next_level_experience;


    public List<CircleActivityBean> activity_list;
}
