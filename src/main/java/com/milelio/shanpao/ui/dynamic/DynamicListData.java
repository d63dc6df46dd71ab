/*
 * One row of the post feed or the detail list. Its type picks the view holder, and the fields that
 * are filled depend on that type: post rows use entity, ad rows use ad, recommend rows use
 * recommend, comment rows use reply, and the comment title row uses replyCount.
 */
package com.milelio.shanpao.ui.dynamic;

import com.milelio.shanpao.ui.dynamic.bean.DynamicLIstAdBean;
import com.milelio.shanpao.ui.dynamic.bean.DynamicListRecommendBean;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPostBean;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPostReplyBean;

import java.util.List;

public class DynamicListData {

    public DynamicPostBean entity;// 动态
    public DynamicLIstAdBean ad;// 广告
    public List<DynamicListRecommendBean> recommend;// 推荐用户列表
    /**
     * Comment total on the Type_Post_ReplyTitle row. DynamicListAdapterFunction raises and lowers
     * it as comments are added or removed.
     */
    public int replyCount;
    /**
     * The view type count must exceed the largest type, which is 15.
     */
    public static final int TypeCount = 16;
    public int type;

    public static final int Type_User = 1;// 用户信息
    public static final int Type_Text = 2;// 文字
    public static final int Type_Nine = 3;// 1-9宫格
    public static final int Type_Share = 4;// 分享
    public static final int Type_Sport = 5;// 运动
    public static final int Type_Space = 6;// 间隔
    public static final int Type_AllReply = 7;// 查看所有评论，点击进入动态详情界面
    public static final int Type_List_Reply = 8;// 话题相关列表 - 评论条目
    public static final int Type_List_Recommend = 9;// 话题相关列表 -
                                                    // 推荐用户列表
    public static final int Type_List_Ad = 10;// 话题相关列表 - 广告条目
    public static final int Type_List_Address = 11;// 话题相关列表 -
    // 地址 位置信息
    public static final int Type_Post_Zan = 12;// 帖子详情 - 点赞
    public static final int Type_Post_ReplyTitle = 13;// 帖子详情 - 评论
    public static final int Type_Post_Reply = 14;// 帖子详情 - 评论列表 评论
    public static final int Type_Post_H5 = 15;// 帖子详情 - H5
    public DynamicPostReplyBean reply;

}
