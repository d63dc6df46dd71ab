/*
 * Flattens community post data into an ordered list of display rows, each a ComuPostData holding a
 * row type code and the bean that row shows. The feed convert sends each post through the per-post
 * convert(post, area_type), which picks header, media, badge, text, forward, footer and
 * reply-heading rows; forwarded originals get their rows from appendOriginalData. Other overloads
 * build rows for post detail, first-level replies, and cached local posts, which are first rebuilt
 * as a post bean by convertLocal. The feed convert resets and sets the static
 * mLoadTheStartPageCount, so getLoadTheStartPageCount is only meaningful after that call. Several
 * conversions change the beans they are given, such as video proportion, linkPostId,
 * isOriginalPost, reply fields and cached upload status.
 */
package com.milelio.shanpao.ui.community.post;

import android.text.TextUtils;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;

import com.milelio.shanpao.ui.community.bean.ComuExtraInfoBean;
import com.milelio.shanpao.ui.community.bean.ComuPostBean;
import com.milelio.shanpao.ui.community.bean.ComuPostMotionBean;
import com.milelio.shanpao.ui.community.bean.ComuPostPicBean;
import com.milelio.shanpao.ui.community.bean.ComuPostReplyBean;
import com.milelio.shanpao.ui.community.bean.ComuPostVideoBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.bean.ComuTopicBean;
import com.milelio.shanpao.ui.community.post.adapter.ComuPostAdapter;
import com.milelio.shanpao.ui.community.send.ComuSendUpload;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区首页帖子列表Data
 */
public class ComuPostData {
    /**
     * 头部类型 推荐关注
     */
    public static final int HEADTYPE_RECOMMEND = 1;
    /**
     * 头部类型 好友动态
     */
    public static final int HEADTYPE_FRIEND = 2;
    /**
     * 跑步组件类型 已登录
     */
    public static final int TYPE_USER = 1;
    /**
     * 跑步组件类型 未登录
     */
    public static final int TYPE_USER_NO = 2;
    /**
     * 跑步组件类型 真人跑步
     */
    public static final int TYPE_USER_REALSTUFF = 3;
    /**
     * 跑步组件类型 用户发送
     */
    public static final int TYPE_USER_SEND = 4;
    /**
     * 跑步组件类型 视频
     */
    public static final int TYPE_VIDEO = 5;
    /**
     * 跑步组件类型 视频播放
     */
    public static final int TYPE_VIDEO_PLAY = 6;
    /**
     * 跑步组件类型 九宫格
     */
    public static final int TYPE_NINE = 7;
    /**
     * 跑步组件 运动信息
     */
    public static final int TYPE_SPORT = 8;
    /**
     * 跑步组件 文本
     */
    public static final int TYPE_TEXT = 9;
    /**
     * 跑步组件 转发分享
     */
    public static final int TYPE_SHARE = 10;
    /**
     * 跑步组件 空白
     */
    public static final int TYPE_SPACE = 11;
    /**
     * 跑步组件 查看目前所在位置
     */
    public static final int TYPE_LIST_ADDRESS = 12;
    /**
     * 跑步组件 推荐好友
     */
    public static final int TYPE_RECOMMEND_FRIENDS = 23;
    /**
     * 跑步组件 附近的人
     */
    public static final int TYPE_NEAR_USER = 24;
    /**
     * 跑步组件 推荐标题
     */
    public static final int TYPE_RECOMMEND_TITLE = 25;
    /**
     * 跑步组件 没有阅读数
     */
    public static final int TYPE_USER_NO_READNUMER = 26;
    /**
     * 跑步组件 真人跑步路线展示
     */
    public static final int TYPE_POST_H5 = 16;
    /**
     * 帖子详情中包含真人轨迹
     */
    public static final int TYPE_POST_H5_ROUTE = 27;
    /**
     * detail title
     */
    public static final int TYPE_USER_DETAIL = 18;
    /**
     * share-detail detail页面 如果是真人跑步的资讯显示该页面
     */
    public static final int TYPE_SHARE_DETAIL = 17;
    /**
     * share-comments 资讯的赞和评论列表
     */
    public static final int TYPE_SHARE_COMMENTS = 35;
    /**
     * 跑步组件 回复标题
     */
    public static final int TYPE_POST_REPLYTITLE = 14;
    /**
     * 跑步组件 点赞列表
     */
    public static final int TYPE_POST_ZAN = 13;
    /**
     * 跑步组件 回复
     */
    public static final int TYPE_POST_REPLY = 15;

    /**
     * 跑步组件 等级
     */
    public static final int TYPE_POST_LEVEL = 19;
    /**
     * 跑步组件 勋章
     */
    public static final int TYPE_POST_MEDAL = 20;
    /**
     * 跑步组件 活动
     */
    public static final int TYPE_POST_ACTIVITY = 21;

    /**
     * 跑步组件 课表推荐
     */
    public static final int TYPE_POST_TRAIN = 22;

    /**
     * 跑步组件 收集真人跑步的类型
     */
    public static final int TYPE_POST_STUFF_REAL = 30;

    /**
     * 跑步组件 资讯轮播
     */
    public static final int TYPE_SLIDESHOW = 36;

    /**
     * 跑步组件 轮播的原文
     */
    public static final int TYPE_SLIDESHOW_FORWARD = 37;

    /**
     * 跑步组件 收集真人跑步的原文类型
     */
    public static final int TYPE_POST_STUFF_REAL_FORWARD = 38;
    /**
     * 跑步组件 添加原文
     */
    public static final int TYPE_POST_ORIGINAL_USER = 31;
    /**
     * 跑步组件 原文已删除
     */
    public static final int TYPE_POST_ORIGINAL_DELETED = 32;

    /**
     * 跑步组件 视频原文
     */
    public static final int TYPE_VIDEO_FORWARD = 39;

    /**
     * 跑步组件 视频播放 原文
     */
    public static final int TYPE_VIDEO_PLAY_FORWARD = 40;
    /**
     * 跑步组件 相关话题推荐
     */
    public static final int TYPE_RECOMMEND_TOPIC = 33;

    /**
     * 跑步组件 图表比赛类型 显示跑步路上分享的帖子
     */
    public static final int TYPE_ROUTE_USE_RUN= 29;
    /**
     * 组件数量
     */
    public static final int TYPE_COUNT = 41;
    /**
     * 泡泡帖子
     */
    public static final int POST_COMU = 1;
    /**
     * 论坛帖子
     */
    public static final int POST_GROUP = 2;
    /**
     * 视频状态 审核成功
     */
    public static final int VIDEO_STATUS_CHECK_SUCCESS = 2;
    /**
     * 数据类型
     */
    private int type;
    /**
     * 帖子数据
     */
    private ComuRealStuffPostBean postBean;
    /**
     * 评论数据
     */
    private ComuPostReplyBean reply;
    /**
     * 头部类型
     */
    private int headType;
    /**
     * 发送数据
     */
    private ComuSendUpload upload;
    /**
     * 推荐好友的数据
     */
    private ComuRealStuffBean friendsBean;

    /**
     * Only filled through setTopicBean, which the feed convert uses for list_type 4 items; null on
     * every other row.
     */
    private ComuTopicBean topicBean;

    /**
     * 构造
     *
     * @param type 对应type
     */
    public ComuPostData(int type) {
        // Used for rows that need no bean, and for the topic row, which gets its topic afterwards
        // through the setTopicBean chain.
        this.type = type;
    }

    /**
     * 构造
     *
     * @param type 对应type
     * @param reply 对应data
     */
    public ComuPostData(int type, ComuPostReplyBean reply) {
        this.type = type;
        // Reply rows also get their post through setPostBean, so a reply row holds both the reply
        // and its post.
        this.reply = reply;
    }

    /**
     * 构造
     *
     * @param type 对应type
     * @param bean 推荐好友的数据
     */
    public ComuPostData(int type, ComuRealStuffBean bean) {
        this.type = type;
        // The whole feed item is kept, so friend-recommendation rows and their spacer rows read
        // from the same ComuRealStuffBean.
        this.friendsBean = bean;
    }

    /**
     * 构造
     *
     * @param type 对应type
     * @param post 对应data
     */
    public ComuPostData(int type, ComuRealStuffPostBean post) {
        this.type = type;
        // Most post rows take this form; type alone tells the adapter which part of the post to
        // draw.
        this.postBean = post;
    }

    /**
     * 初始加载的列表项在转换后数据中的位置，未命中时为-1
     */
    private static int mLoadTheStartPageCount = -1;

    /**
     * Static and shared by all callers, so the value reflects the latest call to the feed convert,
     * and it is -1 when that call found no match.
     */
    public static int getLoadTheStartPageCount() {
        return mLoadTheStartPageCount;
    }

    /**
     * 推荐-转换对应类型和数据
     *
     * @param postList 原始pb
     * @return 转换后的data
     */
    public static List<ComuPostData> convert(List<ComuRealStuffBean> postList, int area_type, int initLoadListCount) {
        // Reset first so a position left by an earlier call never survives a call that has no
        // match or that returns early on an empty list.
        mLoadTheStartPageCount = -1;
        List<ComuPostData> pdList = new ArrayList<>();
        if (postList == null || postList.size() == 0) {
            return pdList;
        }
        // Walks by index rather than for-each because i is compared with initLoadListCount below.
        for (int i = 0; i < postList.size(); i++) {
            // Types 1 and 3 are both expanded into the full set of post rows; an item whose
            // list_data_post is null adds nothing but still uses up its index i.
            if (postList.get(i).list_type == 1 || postList.get(i).list_type == 3) {
                if (postList.get(i).list_data_post != null) {
                    ComuRealStuffPostBean post = postList.get(i).list_data_post;
                    pdList.addAll(convert(post, area_type));
                }
            }

            // The three list_type checks are separate ifs, so an item with any other list_type
            // adds no rows at all.
            if (postList.get(i).list_type == 2) {
                if (postList.get(i).list_recommend_post != null) {
                    // The recommendation row and its spacer both carry the whole feed item, not a
                    // post bean.
                    pdList.add(new ComuPostData(TYPE_RECOMMEND_FRIENDS, postList.get(i)));
                    pdList.add(new ComuPostData(TYPE_SPACE, postList.get(i)));
                }
            }

            if (postList.get(i).list_type == 4) {
                if (postList.get(i).topicBean != null) {
                    // No constructor takes a topic, so the row is built with the type-only
                    // constructor and the topic is chained on.
                    pdList.add(new ComuPostData(TYPE_RECOMMEND_TOPIC).setTopicBean(postList.get(i).topicBean));
                    pdList.add(new ComuPostData(TYPE_SPACE, postList.get(i)));
                }
            }
            // Runs after item i's rows are added, so the stored size is the index of the first row
            // of item i+1. Example: items 0, 1, 2 add 3, 2 and 3 rows and initLoadListCount is 2,
            // giving 8. If initLoadListCount is at or past the end of the list, it stays -1.
            if (initLoadListCount != -1 && i == initLoadListCount) {
                mLoadTheStartPageCount = pdList.size(); //轮播图位置
            }
        }
        return pdList;
    }


    /**
     * 轮播推荐转换对应类型和数据
     *
     * @param postList 原始pb
     * @return 转换后的data
     */
    public static List<ComuPostData> convert(List<ComuRealStuffPostBean> postList) {
        // Each post goes through the detail-style convert(post), which takes no area_type, so
        // these rows get no share bar, badges or forward rows.
        List<ComuPostData> pdList = new ArrayList<>();
        if (postList == null || postList.size() == 0) {
            return pdList;
        }

        for (ComuRealStuffPostBean post : postList) {
            // A null element adds nothing, because convert(post) returns an empty list for null.
            pdList.addAll(convert(post));
        }

        return pdList;
    }

    /**
     * 转换对应类型和数据
     *
     * @param post 原始pb
     * @return 转换后的data
     */
    public static List<ComuPostData> convert(ComuRealStuffPostBean post, int area_type) {
        // Returns a new list every time, empty for a null post, so callers can addAll it directly.
        List<ComuPostData> pdList = new ArrayList<>();
        if (post == null) {
            return pdList;
        }
        // isHavePicOrVideo chooses where the text row goes: after the share bar for media posts,
        // before the forward and sport rows otherwise. textHideFlag drops the text row when a
        // level, medal or activity row was added.
        boolean isHavePicOrVideo = false;
        boolean textHideFlag = false;

        //判断大标题类型
        if (area_type == 2 || area_type == 7) { //用户主页
            pdList.add(new ComuPostData(TYPE_USER_NO, post));
        } else if (area_type == 6) {
            pdList.add(new ComuPostData(TYPE_USER_NO_READNUMER, post));
        } else {
            if (!TextUtils.isEmpty(post.content_url)) { //知识库不用显示大标题
                if (post.itinerary == null) {
                    // A post with both content_url and itinerary gets no header row in this
                    // branch.
                    pdList.add(new ComuPostData(TYPE_USER_REALSTUFF, post));
                    if (ComuPostAdapter.isDetail(area_type)) {
                        pdList.add(new ComuPostData(TYPE_SPACE, post));
                    }
                }
            } else {
                if (ComuPostAdapter.isDetail(area_type)) {
                    if (post.itinerary == null) { //用户主页进入帖子详情，map的话有路线图，大标题不显示
                        pdList.add(new ComuPostData(TYPE_USER_DETAIL, post));
                    }
                } else {
                    pdList.add(new ComuPostData(TYPE_USER, post));
                }
            }
        }

        //判断是否有真人跑步总结，包括跑步路上分享帖子
        if(area_type == 6){ //真人轨迹总结
            pdList.add(new ComuPostData(TYPE_POST_H5_ROUTE, post));
        } else if (ComuPostAdapter.isDetail(area_type) && !TextUtils.isEmpty(post.content_url)) { //真人跑步
            pdList.add(new ComuPostData(TYPE_POST_H5, post));
        } else if (post.fid == 37) {
            pdList.add(new ComuPostData(TYPE_POST_STUFF_REAL, post));
        } else {
            if (post.data != null) {
                // A video counts as soon as the list is non-empty, whether or not its source is
                // set; the first video alone sets the layout.
                if (post.data.getVideo() != null && post.data.getVideo().size() > 0) {
                    isHavePicOrVideo = true;
                    ComuPostVideoBean item = post.data.getVideo().get(0);
                    if (item != null) {
                        Long _height = item.getVideo_height();
                        Long _width = item.getVideo_width();
                        // The aspect ratio is width / height, with 1 as the minimum and as the
                        // value when height is 0. Example: 1920×1080 gives about 1.78; 720×1280
                        // gives 0.5625, which is raised to 1. The result is written back onto the
                        // video bean.
                        float proportion = 1f;
                        if (_height != 0) {
                            proportion = _width * 1.0f / _height;
                        }
                        if (proportion <= 1f)
                            proportion = 1f;
                        item.setProportion(proportion);
                    }
                    // Only a detail page with a non-empty video_src gets the playable row; lists,
                    // and detail pages with no source, get the TYPE_VIDEO row.
                    if (ComuPostAdapter.isDetail(area_type) && !TextUtils.isEmpty(item.getVideo_src())) {
                        pdList.add(new ComuPostData(TYPE_VIDEO_PLAY, post));
                    } else {
                        pdList.add(new ComuPostData(TYPE_VIDEO, post));
                    }
                }
                // Video and pictures are checked separately, so a post with both gets a video row
                // followed by a slideshow row.
                if (post.data.getPic() != null && post.data.getPic().size() > 0) {
                    isHavePicOrVideo = true;
                    pdList.add(new ComuPostData(TYPE_SLIDESHOW, post));
                }
                // Each badge needs its payload and a non-zero id; all three (level, medal,
                // activity) set textHideFlag, so any one of them drops the text row.
                if (post.data.getLevel_data() != null
                        && post.data.getLevel_data().getPayload() != null
                        && post.data.getLevel_data().getPayload().getLevel() != 0) {
                    pdList.add(new ComuPostData(TYPE_POST_LEVEL, post));
                    textHideFlag = true;//有子组件不显示内容(除勋章，活动外)
                }
                if (post.data.getMedal_data() != null
                        && post.data.getMedal_data().getPayload() != null
                        && post.data.getMedal_data().getPayload().getMedal_id() != 0) {
                    pdList.add(new ComuPostData(TYPE_POST_MEDAL, post));
                    textHideFlag = true;//有子组件不显示内容(除勋章，活动外)
                }
                if (post.data.getActivity_data() != null
                        && post.data.getActivity_data().getPayload() != null
                        && post.data.getActivity_data().getPayload().getActivityId() != 0) {
                    pdList.add(new ComuPostData(TYPE_POST_ACTIVITY, post));
                    textHideFlag = true;//有子组件不显示内容(除勋章，活动外)
                }
                if (isHavePicOrVideo) {
                    // A forward whose source is marked deleted shows the deleted placeholder. A
                    // forward whose src_detail is null adds no original rows. This media branch
                    // skips the check_code test that the text-only branch makes.
                    if (post.is_forward == 1) {
                        if (post.src_is_del == 1) {
                            pdList.add(new ComuPostData(TYPE_POST_ORIGINAL_DELETED, post));
                        } else if (post.src_detail != null){

                            // Gives the nested original the id of the post that forwards it,
                            // changing the src_detail bean in place before its rows are built.
                            post.src_detail.linkPostId = post.id;

                            appendOriginalData(pdList, post.src_detail, area_type);

                        }
                    } else {
                        // Only non-forwarded posts show their own sport record and training rows;
                        // for a forward, these rows come from the original in appendOriginalData.
                        if (post.data.getMotion_data() != null
                                && post.data.getMotion_data().getMotion_id() != 0) {
                            pdList.add(new ComuPostData(TYPE_SPORT, post));
                        }
                        if (post.data.getExtinfo() != null
                                && post.data.getExtinfo().getExtid() != 0) {
                            pdList.add(new ComuPostData(TYPE_POST_TRAIN, post));
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(post.contents)
                            || !TextUtils.isEmpty(post.thread_title)
                            || (post.data.getUrl() != null && !TextUtils.isEmpty(post.data.getUrl().getUrl())) ) {
                        if(textHideFlag == false){
                            pdList.add(new ComuPostData(TYPE_TEXT, post));
                        }
                    }

                    if (post.is_forward == 1) {
                        if (post.src_is_del == 1) {
                            pdList.add(new ComuPostData(TYPE_POST_ORIGINAL_DELETED, post));
                        } else if (post.src_detail != null){
                            // An original whose data has a check_code other than 1 is shown as
                            // deleted; an original with null data skips this test and is appended
                            // in full.
                            if (post.src_detail.data != null && post.src_detail.data.getCheck_code() != 1) {
                                pdList.add(new ComuPostData(TYPE_POST_ORIGINAL_DELETED, post));
                            } else {
                                post.src_detail.linkPostId = post.id;
                                appendOriginalData(pdList, post.src_detail, area_type);
                            }
                        }
                    } else {
                        if (post.data.getMotion_data() != null
                                && post.data.getMotion_data().getMotion_id() != 0) {
                            pdList.add(new ComuPostData(TYPE_SPORT, post));
                        }
                        if (post.data.getExtinfo() != null
                                && post.data.getExtinfo().getExtid() != 0) {
                            pdList.add(new ComuPostData(TYPE_POST_TRAIN, post));
                        }
                    }
                }
            }
            // Only the general branch reaches this, so H5, route-summary and fid 37 posts never
            // get an address row; show_public 2 adds the row even when position is empty.
            if(!TextUtils.isEmpty(post.position) || post.show_public == 2){
                pdList.add(new ComuPostData(TYPE_LIST_ADDRESS, post));
            }
        }


        // The share bar sits between the body rows and the deferred text row of media posts.
        if (!ComuPostAdapter.isDetail(area_type))  //在详情页不显示分享栏
            pdList.add(new ComuPostData(TYPE_SHARE, post));

        // post.data is non-null whenever isHavePicOrVideo is true, so the getUrl call is reached
        // only when data exists. Both branches add TYPE_SHARE_COMMENTS in list mode; they differ
        // only in the deferred text row.
        if (isHavePicOrVideo) {
            if (!TextUtils.isEmpty(post.contents)
                    || !TextUtils.isEmpty(post.thread_title)
                    || (post.data.getUrl() != null && !TextUtils.isEmpty(post.data.getUrl().getUrl()))) {
                if(textHideFlag == false){
                    pdList.add(new ComuPostData(TYPE_TEXT, post));
                }
            }
            if (ComuPostAdapter.isList(area_type)) {
                pdList.add(new ComuPostData(TYPE_SHARE_COMMENTS, post));
            }
        } else {
            if (ComuPostAdapter.isList(area_type)) {
                pdList.add(new ComuPostData(TYPE_SHARE_COMMENTS, post));
            }
        }

        // The route-use row is added only for area 6, after the comments row and before the
        // spacer.
        if(area_type == 6){
            pdList.add(new ComuPostData(TYPE_ROUTE_USE_RUN, post)); //跑步路上的互动
        }

        // The trailing spacer is added before the visitor check, so visitors also get it.
        pdList.add(new ComuPostData(TYPE_SPACE, post));
        //游客只显示到此为止，不显示点赞列表和回复标题
        if (SPService.getUserService().isVisitor()) {
            return pdList;
        }
        if (ComuPostAdapter.isDetail(area_type)) {
            // The like row needs both a positive hits_num and a non-empty hists_list.
            if (post.hits_num > 0 && post.hists_list != null && post.hists_list.size() > 0) {
                //详情才显示点赞列表
                pdList.add(new ComuPostData(TYPE_POST_ZAN, post));
            }

            // Only the reply heading is added here; the reply rows themselves come from
            // convert(List<ComuPostReplyBean>, post).
            if (post.reply_num > 0) {
                pdList.add(new ComuPostData(TYPE_POST_REPLYTITLE, post));
            }
        }

        return pdList;
    }

    /**
     * Adds rows for a forwarded original into the caller's list, with no share bar, spacer or
     * comment rows of its own; marks the bean as an original first so its rows can tell it apart.
     */
    private static void appendOriginalData(List<ComuPostData> pdList, ComuRealStuffPostBean srcDetail, int area_type) {
        boolean isHavePicOrVideo = false;
        boolean textHideFlag = false;
        srcDetail.isOriginalPost = true;
        pdList.add(new ComuPostData(TYPE_POST_ORIGINAL_USER, srcDetail));

        // For fid 37 only the original header and one real-run row are added, with no media,
        // badges or address.
        if(srcDetail.fid == 37) {
            pdList.add(new ComuPostData(TYPE_POST_STUFF_REAL_FORWARD, srcDetail));
            return;
        }

        if (srcDetail.data != null) {
            // Unlike the main convert, a forwarded video counts only when its first entry has a
            // non-empty source.
            if (srcDetail.data.getVideo() != null && srcDetail.data.getVideo().size() > 0
                    && !TextUtils.isEmpty(srcDetail.data.getVideo().get(0).getVideo_src())) {
                isHavePicOrVideo = true;
                // Detail pages get the playable row without computing the proportion; lists
                // compute it (width / height, at least 1) before adding TYPE_VIDEO_FORWARD.
                if(ComuPostAdapter.isDetail(area_type)) {
                    pdList.add(new ComuPostData(TYPE_VIDEO_PLAY_FORWARD, srcDetail));
                } else {
                    ComuPostVideoBean item = srcDetail.data.getVideo().get(0);
                    if (item != null) {
                        Long _height = item.getVideo_height();
                        Long _width = item.getVideo_width();
                        float proportion = 1f;
                        if (_height != 0) {
                            proportion = _width * 1.0f / _height;
                        }
                        if (proportion <= 1f)
                            proportion = 1f;
                        item.setProportion(proportion);
                    }
                    pdList.add(new ComuPostData(TYPE_VIDEO_FORWARD, srcDetail));
                }
            }
            if (srcDetail.data.getPic() != null && srcDetail.data.getPic().size() > 0) {
                isHavePicOrVideo = true;
                pdList.add(new ComuPostData(TYPE_SLIDESHOW_FORWARD, srcDetail));
            }
            if (srcDetail.data.getLevel_data() != null
                    && srcDetail.data.getLevel_data().getPayload() != null
                    && srcDetail.data.getLevel_data().getPayload().getLevel() != 0) {
                pdList.add(new ComuPostData(TYPE_POST_LEVEL, srcDetail));
                textHideFlag = true;//有子组件不显示内容(除勋章，活动外)
            }
            if (srcDetail.data.getMedal_data() != null
                    && srcDetail.data.getMedal_data().getPayload() != null
                    && srcDetail.data.getMedal_data().getPayload().getMedal_id() != 0) {
                pdList.add(new ComuPostData(TYPE_POST_MEDAL, srcDetail));
                textHideFlag = true;//有子组件不显示内容(除勋章，活动外)
            }
            if (srcDetail.data.getActivity_data() != null
                    && srcDetail.data.getActivity_data().getPayload() != null
                    && srcDetail.data.getActivity_data().getPayload().getActivityId() != 0) {
                pdList.add(new ComuPostData(TYPE_POST_ACTIVITY, srcDetail));
                textHideFlag = true;//有子组件不显示内容(除勋章，活动外)
            }
            // Row order depends on media: with pictures or video the sport row comes before the
            // text row, without them the text row comes first.
            if (isHavePicOrVideo) {
                if (srcDetail.data.getMotion_data() != null
                        && srcDetail.data.getMotion_data().getMotion_id() != 0) {
                    pdList.add(new ComuPostData(TYPE_SPORT, srcDetail));
                }
                if (!TextUtils.isEmpty(srcDetail.contents)
                        || !TextUtils.isEmpty(srcDetail.thread_title)
                        || (srcDetail.data.getUrl() != null && !TextUtils.isEmpty(srcDetail.data.getUrl().getUrl()))) {
                    if(textHideFlag == false) {
                        pdList.add(new ComuPostData(TYPE_TEXT, srcDetail));
                    }
                }
            } else {
                if (!TextUtils.isEmpty(srcDetail.contents)
                        || !TextUtils.isEmpty(srcDetail.thread_title)
                        || (srcDetail.data.getUrl() != null && !TextUtils.isEmpty(srcDetail.data.getUrl().getUrl()))) {
                    if(textHideFlag == false) {
                        pdList.add(new ComuPostData(TYPE_TEXT, srcDetail));
                    }
                }
                if (srcDetail.data.getMotion_data() != null
                        && srcDetail.data.getMotion_data().getMotion_id() != 0) {
                    pdList.add(new ComuPostData(TYPE_SPORT, srcDetail));
                }
            }
            // The training row is added whether or not there is media, always after the text and
            // sport rows.
            if (srcDetail.data.getExtinfo() != null
                    && srcDetail.data.getExtinfo().getExtid() != 0) {
                pdList.add(new ComuPostData(TYPE_POST_TRAIN, srcDetail));
            }
        }

        // Only a non-empty position adds the address row here; show_public is not checked for
        // originals.
        if(!TextUtils.isEmpty(srcDetail.position)){
            pdList.add(new ComuPostData(TYPE_LIST_ADDRESS, srcDetail));
        }
    }

    /**
     * 帖子详情-转换对应类型和数据
     *
     * @param post 原始pb
     * @return 转换后的data
     */
    public static List<ComuPostData> convert(ComuRealStuffPostBean post) {
        // Builds a shorter row set than convert(post, area_type): it has no badges, forward rows,
        // share bar or reply rows, and the text row is never hidden.
        List<ComuPostData> pdList = new ArrayList<>();
        if (post == null) {
            return pdList;
        }

        // The nearby-user header is left out only when content_url is set and itinerary is
        // non-null.
        if (!TextUtils.isEmpty(post.content_url)) { //知识库不用显示大标题
            if (post.itinerary == null)
                pdList.add(new ComuPostData(TYPE_NEAR_USER, post));//附近的人
        } else {
            pdList.add(new ComuPostData(TYPE_NEAR_USER, post));//附近的人
        }

        if (post.data != null) {
            // The video needs a non-empty source, and it always gets the non-playable TYPE_VIDEO
            // row with its proportion computed.
            if (post.data.getVideo() != null && post.data.getVideo().size() > 0
                    && !TextUtils.isEmpty(post.data.getVideo().get(0).getVideo_src())) {
                ComuPostVideoBean item = post.data.getVideo().get(0);
                if (item != null) {
                    Long _height = item.getVideo_height();
                    Long _width = item.getVideo_width();
                    float proportion = 1f;
                    if (_height != 0) {
                        proportion = _width * 1.0f / _height;
                    }
                    if (proportion <= 1f)
                        proportion = 1f;
                    item.setProportion(proportion);
                }
                pdList.add(new ComuPostData(TYPE_VIDEO, post));
            }
            if (post.data.getPic() != null && post.data.getPic().size() > 0) {
                pdList.add(new ComuPostData(TYPE_SLIDESHOW, post));
            }

            if (post.data.getMotion_data() != null
                    && post.data.getMotion_data().getMotion_id() != 0) {
                pdList.add(new ComuPostData(TYPE_SPORT, post));
            }

        }
        // The post.data null check is part of this condition, so a post without data can still get
        // a text row from contents or title.
        if (!TextUtils.isEmpty(post.contents)
                || !TextUtils.isEmpty(post.thread_title)
                || (post.data != null && post.data.getUrl() != null && !TextUtils.isEmpty(post.data.getUrl().getUrl()))) {
            pdList.add(new ComuPostData(TYPE_TEXT, post));
        }

        if(!TextUtils.isEmpty(post.position)){
            pdList.add(new ComuPostData(TYPE_LIST_ADDRESS, post));
        }

        //游客不显示底部空白
        if (SPService.getUserService().isVisitor()) {
            return pdList;
        }

        pdList.add(new ComuPostData(TYPE_SPACE, post));

        return pdList;
    }

    /**
     * 一级评论-转换对应类型和数据
     *
     * @param listRepost 一级评论pb
     * @return 转换后的data
     */
    public static List<ComuPostData> convert(List<ComuPostReplyBean> listRepost, ComuRealStuffPostBean post) {
        // A null list gives an empty result; an empty list gives one as well.
        List<ComuPostData> pdList = new ArrayList<>();
        if (listRepost == null) {
            return pdList;
        }
        for (ComuPostReplyBean item : listRepost) {
            // Each reply is changed in place, taking the post's id and a reply_type of 0, and each
            // row carries the post as well so a reply row can reach it.
            item.setPost_id(post.id);
            item.setReply_type(0);
            ComuPostData subData = new ComuPostData(TYPE_POST_REPLY, item);
            subData.setPostBean(post);
            pdList.add(subData);
        }

        return pdList;
    }

    /**
     * 转换发帖缓存对应类型和数据
     *
     * @return 转换后的data
     */
    public static List<ComuPostData> convert() {
        List<ComuPostData> pdList = new ArrayList<>();
        List<ComuSendUpload> models = ComuSendUpload.getUploads(false);
        // Walks the cached uploads from last to first, so rows appear in the reverse of getUploads
        // order.
        for (int i = models.size() - 1; i >= 0; i--) {
            ComuSendUpload data = models.get(i);
            pdList.addAll(convert(data));
        }
        return pdList;
    }

    /**
     * 转换发帖缓存对应类型和数据
     *
     * @return 转换后的data
     */
    public static List<ComuPostData> convert(int type) {
        // Returns rows only for uploads whose cached gtype equals type.
        List<ComuPostData> pdList = new ArrayList<>();
        List<ComuSendUpload> models = ComuSendUpload.getUploads(false);
        for (int i = models.size() - 1; i >= 0; i--) {
            ComuSendUpload data = models.get(i);
            //恢复正在无网络、发送的状态,to取消
            if (data.mGetCache().getStatus() == 3) {
                data.mGetCache().setStatus(4);
                data.saveCache();
            }

            if (type == data.mGetCache().getGtype())
                pdList.addAll(convert(data));
        }
        return pdList;
    }

    /**
     * 通过话题id转换发帖缓存对应类型和数据
     *
     * @return 转换后的data
     */
    public static List<ComuPostData> convert(long topicId) {
        // Uploads with no topic are skipped; unlike convert(int), this overload leaves cached
        // statuses unchanged.
        List<ComuPostData> pdList = new ArrayList<>();
        List<ComuSendUpload> models = ComuSendUpload.getUploads(false);
        for (int i = models.size() - 1; i >= 0; i--) {
            ComuSendUpload data = models.get(i);

            if (data.mGetCache().getTopic() != null
                    && data.mGetCache().getTopic().getId() == topicId) {
                pdList.addAll(convert(data));
            }
        }
        return pdList;
    }

    /**
     * 本地发帖thread convert to ComuRealStuffPostBean
     *
     * @param data 本地发帖记录
     * @return 转换后的data
     */
    public static ComuRealStuffPostBean convertLocal(ComuSendUpload data) {
        // Takes author fields from the current UserInfo rather than from the cache, so every local
        // post shows the signed-in user.
        ComuRealStuffPostBean bean = new ComuRealStuffPostBean();
        bean.user_id = UserInfo.get().getUser_id();
        bean.nickname = UserInfo.get().getNick_name();
        bean.avatar_src = UserInfo.get().getAvatar_src();
        bean.contents = data.mGetCache().getContent();
        // postTime is in milliseconds and add_time in seconds. Example: 5000 becomes 5.
        bean.add_time = (int) (data.mGetCache().getPostTime() / 1000);
        bean.is_follow = -1;
        // data is always set, even when empty, so convert(bean, 1) always takes the general branch
        // and post.data is never null there.
        bean.data = new ComuPostBean();
        bean.area_type = data.mGetCache().getGtype();
        //视频
        if (data.mGetCache().getVideo() != null) {
            ComuPostVideoBean videoData = new ComuPostVideoBean();
            videoData.setPic_src(data.mGetCache().getVideo().thumb);
            videoData.setTime(data.mGetCache().getVideo().duration / 1000);
            videoData.setVideo_local_src(data.mGetCache().getVideo().path);
            bean.data.setVideo(new ArrayList<ComuPostVideoBean>());
            bean.data.getVideo().add(videoData);
        }
        //图片
        if (data.mGetCache().getPics() != null && data.mGetCache().getPics().size() > 0) {
            List<ComuPostPicBean> listPicBean = new ArrayList<>();
            // The list is attached before it is filled; since the same list object is filled
            // afterwards, the bean sees every picture.
            bean.data.setPic(listPicBean);
            for (String item : data.mGetCache().getPics()) {
                ComuPostPicBean itemData = new ComuPostPicBean();
                itemData.setSrc(item);
                listPicBean.add(itemData);
            }

        }
        //跑步记录
        if (data.mGetCache().getSportRecord() != null) {
            ComuPostMotionBean item = new ComuPostMotionBean();
            item.setMotion_id(data.mGetCache().getSportRecord().getMotion_id());
            // The map flag comes from the cache as 1 or 0, while status and motion_type are always
            // 1 for local records.
            item.setShow_map(data.mGetCache().isShowmap() ? 1 : 0);
            item.setStatus(1);
            item.setRun_mileage(data.mGetCache().getSportRecord().getRun_mileage());
            item.setValid_distance((long) data.mGetCache().getSportRecord().getValid_distance());
            item.setTime_use(data.mGetCache().getSportRecord().getTime_use());
            // Average speed is run_mileage / time_use as a float. Example: 5000 over 1500 gives
            // about 3.33.
            item.setAverage_speed(data.mGetCache().getSportRecord().getRun_mileage() * 1.0f / data.mGetCache().getSportRecord().getTime_use());
            item.setMotion_type(1);
            bean.data.setMotion_data(item);
        }

        //内容页
        if (data.mGetCache().getTrainID() != 0) {
            ComuExtraInfoBean item = new ComuExtraInfoBean();
            item.setExtid(data.mGetCache().getTrainID());
            item.setExtitle(data.mGetCache().getTrainName());
            bean.data.setExtinfo(item);
        }

        return bean;
    }

    /**
     * 本地发帖缓存 包括带视频的缩放处理convert to ComuPostData
     *
     * @param data 本地发帖记录
     * @return 转换后的data
     */
    public static List<ComuPostData> convert(ComuSendUpload data) {

        ComuRealStuffPostBean bean = convertLocal(data);

        // Area type 1 is fixed here, so cached posts get the list-style layout whatever gtype they
        // were saved with.
        List<ComuPostData> pdList = convert(bean, 1);

        if (pdList != null) {
            //暂适用 用户发布 的type转换
            for (ComuPostData item : pdList) {
                // A TYPE_USER row becomes TYPE_USER_SEND, and it and the share row get the upload,
                // so those two rows can reach the local record; all other rows keep a null upload.
                if (item.getType() == TYPE_USER) {
                    item.setType(TYPE_USER_SEND);
                    item.setUpload(data);
                } else if (item.getType() == TYPE_SHARE) {
                    item.setUpload(data);
                }
            }
        }

        return pdList;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns this so calls can be chained; convert(ComuSendUpload) uses it to retype rows after
     * they are built.
     */
    public ComuPostData setType(int type) {
        this.type = type;
        return this;
    }

    public ComuRealStuffPostBean getPostBean() {
        return postBean;
    }

    public ComuPostData setPostBean(ComuRealStuffPostBean postBean) {
        this.postBean = postBean;
        return this;
    }

    public ComuPostReplyBean getReply() {
        return reply;
    }

    public ComuPostData setReply(ComuPostReplyBean reply) {
        this.reply = reply;
        return this;
    }

    public int getHeadType() {
        return headType;
    }

    public ComuPostData setHeadType(int headType) {
        this.headType = headType;
        return this;
    }

    /**
     * Only rows built by convert(ComuSendUpload) get an upload; it is null on rows from the other
     * overloads.
     */
    public ComuPostData setUpload(ComuSendUpload upload) {
        this.upload = upload;
        return this;
    }

    /**
     * 获取本地发帖记录
     */
    public ComuSendUpload getUpload() {
        // Non-null only for the TYPE_USER_SEND and TYPE_SHARE rows of a cached local post.
        return upload;
    }

    public ComuRealStuffBean getFriendsBean() {
        // Non-null only for rows built with the ComuRealStuffBean constructor, that is the
        // friend-recommendation and spacer rows of feed items.
        return friendsBean;
    }

    public ComuPostData setFriendsBean(ComuRealStuffBean friendsBean) {
        this.friendsBean = friendsBean;
        return this;
    }

    public ComuTopicBean getTopicBean() {
        return topicBean;
    }

    public ComuPostData setTopicBean(ComuTopicBean topicBean) {
        // Returns this so it can be chained onto the constructor, as the feed convert does for
        // topic rows.
        this.topicBean = topicBean;
        return this;
    }
}
