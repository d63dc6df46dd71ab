package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.person.photo.bean.PhotosBean;

import java.util.List;

/**
 * user_level and user_star are boxed Long and stay null when absent, so unboxing them can throw.
 * follow_num and train_time default to 0.
 */
public class OtherPersionInfoResponse implements SPSerializable {
    //粉丝数
    public int fans_num;
    //签到成就
    public long user_get_medal_num;
    //关注人数
    public int follow_num = 0;
    //打卡天数
    public long train_time = 0;
    //是否是好友
    public int is_friens;
    //是否关注
    public int is_follow;
    //是否已拉黑（1 已拉黑，0 未拉黑）
    public int is_black;
    //自己的ID
    public int person_user_id;
    //别人的ID
    public int user_id;
    //积分
    public int integral;
    //排名
    public int rank;
    //性别
    public int sex;
    //好友距离自己的距离
    public int distance;
    //(单位:公里)
    public int sum_mileage;

    //注册时间
    public int add_time;

    //是否有运动对象：0：否，1：是
    public String is_like;

    //职业
    public String profession;

    public String profession_name;

    //Long	运动等级
    public Long user_level;

    //Long	明星等级
    public Long user_star;

    //	账户余额
    public double wallet_num;

    //捐款金额
    public int donated;

    //	赚取金融红包(元)
    public double earning;

    //	最长历史里程(单位:公里)
    public int longest_mileage;

    //	历史最快配速(单位:秒)
    public double history_fastest_speed;

    //(附加字段)
    public String birthday;

    //	省份
    public String province;

    //	城市
    public String city;

    //	身高
    public String height;

    //	体重
    public String weight;

    //人物信息
    public String person_desc;

    //实名认证
    public String v_url;

    public int send_msg;
    public int is_push;
    //有效里程
    public int valid_longest_mileage;
    //	背景图片ID
    public int back_img_id;

    //	背景图片URL
    public String back_img_src;
    //头像图片ID
    public int avatar_id;

    //	头像图片URL
    public String avatar_src;
    //	昵称
    public String nick_name;
    //用户名
    public String user_name;

    //身上的徽章
    public List<PhotosBean> list;
}
