package com.milelio.shanpao.ui.community.bean;

import android.util.Pair;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One post in the home feed. Several post kinds share this shape, so for any one kind most fields
 * stay at their defaults.
 */
public class ComuRealStuffPostBean implements SPSerializable {

    /**
     * 社区首页--［经纬度附近帖子］------》[数据列表实体类]
     * <p>
     * Posts
     * user_id							整数		用户ID
     * nickname							字符串		用户昵称
     * age								整数		年龄
     * area_id							整数		地区id
     * avatar_id						整数		头像id
     * fid								整数		粉丝数
     * avatar_src						字符串		用户头像SRC
     * contents							字符串		帖子内容
     * id								整数		数据id
     * reply_num						整数		该帖子回复数
     * browse_num						字符串		浏览量
     * medal_icon						字符串		优秀跑者图标
     * vip_icon							字符串		vip图标
     * sex								整型		用户性别
     * +--data                                        Object
     * +--//普通帖子
     * <p>
     * is_hits							整数		赞标记，0为没赞；1为赞
     * is_follow						整数		关注标记，0为没关注，1为关注
     * is_collected						整数		收藏标记：0为没有收藏；1为收藏
     * is_recommend						整型		1：推荐，0：没有
     * is_latest						整型		1：最新发表，0：没有
     * is_forward						整型		1：帖子被转发过，0：没有被转发
     * src_is_del						整型		0：原帖没被删除，1：原帖被删除
     * src_detail						obj			转发来源帖子详情，显示格式参考和上面的帖子格式是一样的
     * +--收藏
     * thread_id						整数		话题ID
     * thread_title						字符串		话题标题
     * +--//跑步视频
     * subject							字符串		标题描述
     * hits_num							整数		赞数量
     * +--//活动帖子
     * subject							字符串		活动名称
     * +--//约跑帖子
     * subject							字符串		标题描述
     * +--//路线帖子
     * subject							字符串		标题描述
     * +--//咪咕推荐
     * subject							字符串		标题描述
     * idx								整数		推荐ID
     * describe							字符串		推荐概述
     * img								字符串		轮播图片
     * bigimg							字符串		详情大图
     * tid								整数		点击跳转：0：无；2：自定义，详情中查看；3：活动专题id
     */

    @SerializedName("user_id")
    public int user_id;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("age")
    public int age;
    @SerializedName("area_id")
    public int area_id;
    @SerializedName("area_type")
    public int area_type;
    @SerializedName("fid")
    public int fid;
    @SerializedName("avatar_id")
    public int avatar_id;
    @SerializedName("avatar_src")
    public String avatar_src;
    @SerializedName("contents")
    public String contents;
    @SerializedName("id")
    public long id;
    @SerializedName("reply_num")
    public int reply_num;
    /**
     * browse_num is text, not a number, so parse it before any arithmetic.
     */
    @SerializedName("browse_num")
    public String browse_num;
    @SerializedName("content_url")
    public String content_url;
    @SerializedName("medal_icon")
    public String medal_icon;
    @SerializedName("vip_icon")
    public String vip_icon;
    @SerializedName("sex")
    public int sex;
    @SerializedName("data")
    public ComuPostBean data;

    @SerializedName("is_hits")
    public int is_hits;
    @SerializedName("is_follow")
    public int is_follow;
    @SerializedName("is_collected")
    public int is_collected;
    @SerializedName("is_recommend")
    public int is_recommend;
    @SerializedName("is_latest")
    public int is_latest;
    @SerializedName("is_forward")
    public int is_forward;
    @SerializedName("src_is_del")
    public int src_is_del;
    /**
     * Same type as this bean, so a forwarded post carries its source post nested here. Read it
     * together with is_forward and src_is_del.
     */
    @SerializedName("src_detail")
    public ComuRealStuffPostBean src_detail;

    //收藏
    @SerializedName("thread_id")
    public int thread_id;
    @SerializedName("thread_title")
    public String thread_title;
    //跑步视频
    @SerializedName("subject")
    public String subject;
    @SerializedName("hits_num")
    public long hits_num;
    @SerializedName("run_mileage")
    public long run_mileage;

    /**
     * When Sreplay is built through its constructor, list starts empty. A missing list key then
     * leaves an empty list rather than null.
     */
    @SerializedName("sreplay")
    public Sreplay sreplay;

    //最美路线贴和排行榜
    @SerializedName("hists_list")
    public List<ComuPostHitBean> hists_list;

    @SerializedName("migu_share")
    public MiguShare migu_share;

    @SerializedName("itinerary")
    public ComuBeautifulRouteBean itinerary;
    @SerializedName("practice")
    public ComuTrainingVideoBean practice;

    @SerializedName("position")
    public String position;

    @SerializedName("add_time")
    public int add_time;

    @SerializedName("profession")
    public String profession;
    @SerializedName("v_url")
    public String v_url;
    @SerializedName("thread_class")
    public String thread_class;

    @SerializedName("roadbook")
    public ComuRoadBookBean roadbook;
    //路线推荐是否分享给好友
    @SerializedName("show_to_friend")
    public int show_to_friend;
    @SerializedName("linkPostId")
    public long linkPostId;
    @SerializedName("isOriginalPost")
    public boolean isOriginalPost;


    /**
     *            是否勾选了公开展示后台接口不返回展示标识 show_public  0 否 1 是
     * 用于区分展示到好友栏 -1
     */
    @SerializedName("show_public")
    public int show_public = -1;

    public static class MiguShare implements SPSerializable {

        /**
         * idx; : 0
         * describe :
         * img :
         * bigimg :
         * tid : 0
         */

        @SerializedName("idx;")
        public String idx;
        @SerializedName("describe")
        public String describe;
        @SerializedName("img")
        public String img;
        @SerializedName("bigimg")
        public String bigimg;
        /**
         * tid is a String though the list above shows 0, so compare it as text: "0" rather than 0.
         */
        @SerializedName("tid")
        public String tid;

        @SerializedName("subject")
        public String subject;
    }

    /**
     * Maps hists_list to (user id, avatar src) pairs in list order. A null hists_list gives an
     * empty list, never null, and each call builds a new list.
     */
    public List<Pair<Long,String>> convertPraiseUserList(){
        if(hists_list==null){
            return new ArrayList<>(0);
        }else {
            List<Pair<Long,String>> pairs = new ArrayList<>();
            for (ComuPostHitBean b:hists_list){
                pairs.add(new Pair<Long, String>(Long.valueOf(b.getUser_id()),b.getAvatar_src()));
            }
            return pairs;
        }


    }

    public static class Sreplay implements SPSerializable {
        @SerializedName("show")
        public int show;
        @SerializedName("list")
        public ArrayList<Comment> list;

        public Sreplay() {
            list = new ArrayList<>();
        }
    }

    /**
     * An inner class, so each instance holds a reference to an enclosing ComuRealStuffPostBean.
     * user_id is a String here, while the post's user_id is an int.
     */
    public class Comment implements SPSerializable {
        public String nickname;
        public String user_id;
        public String contents;
    }
}
