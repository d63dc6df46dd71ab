package com.milelio.shanpao.ui.home.sport.common.nearbean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.community.bean.ComuBeautifulRouteBean;
import com.milelio.shanpao.ui.community.bean.ComuPostBean;
import com.milelio.shanpao.ui.community.bean.ComuPostHitBean;
import com.milelio.shanpao.ui.community.bean.ComuTrainingVideoBean;

import java.util.List;

/**
 * Post record filled from the server. The int flags below use 0 for no and 1 for yes, as noted
 * beside each.
 */
public class DearDynamicContentBean implements SPSerializable {

    public long id;//帖子的ID
    public int fid;//所属版块的FID
    public int user_id;//发帖人的UID
    public String nickname;//发帖人的昵称
    public int add_time;//发帖的时间
    public int thread_id;//所属的主题ID
    public String subject;//帖子标题
    public String contents;//帖子内容
    public String avatar_src;//头像的图片uri
    public int avatar_id;//头像的id
    public int reply_num;//回复数
    public int is_follow;//是否关注这个用户 0未关注 1已关注
    public int is_latest;//是否最新(3天内) 0不是最新 1是最新
    public String content_url;//如果有附加链接，就是链接的url
    public String thread_title;//所属主题的名称
    public int area_id;
    public int area_type;
    public int is_hits;//帖子是否点赞(0：未点赞 1：点赞)
    public long hits_num;//帖子点赞数
    public List<ComuPostHitBean> hists_list;//点赞用户列
    public int is_recommend;//帖子是否推荐 0为否，1为是
    public int is_collected;//是否收藏 0为未收藏 1为已收藏
    public ComuBeautifulRouteBean itinerary;//美景
    public ComuPostBean data;//帖子data
    public ComuTrainingVideoBean practice;

    /**
     * Per-user fields carried on the same record as the post.
     */
    public long run_mileage;
    public int sex;
    public String position;
    public int age;
    public String profession;
}
