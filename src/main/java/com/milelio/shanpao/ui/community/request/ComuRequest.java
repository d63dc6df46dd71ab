/*
 * Static factories that each build an SpRequest parameter map for one community operation. Every
 * method first calls addHead with a cmd/opt pair, which also stamps in the current user id and
 * token, then chains add calls for the operation's fields. Nothing is sent here; callers get the
 * map back and send it themselves. Some operations have two overloads that target different
 * cmd/opt pairs, so choosing an overload also chooses the server endpoint.
 */
package com.milelio.shanpao.ui.community.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class ComuRequest implements SPSerializable {
    /**
     * 普通类型
     */
    public static final byte REALSTUFF_TYPE_NORMAL = 1;
    /**
     * 真实类型
     */
    public static final byte REALSTUFF_TYPE_REALSTUFF = 2;
    /**
     * 美图类型
     */
    public static final byte REALSTUFF_TYPE_BEAUTIFUL = 5;
    /**
     * 运动记录
     */
    public static final byte REALSTUFF_TYPE_TRAINING = 6;

    /**
     * Starts from the bare postPostRequest() map and adds every argument under its own key. photo
     * is stored as the List object itself, not flattened. Keys mix camelCase (videoId) and
     * snake_case and are sent exactly as written, so renaming one changes the request.
     */
    public static SpRequest postPostRequest(String contents, int thread_id, List<Integer> photo, int videoId, int videoPicId, int videoTime, String position, String lat, String lon, int area_type, int area_id, int motion_id, int motion_type, int show_map, int show_public) {
        return postPostRequest().add("contents", contents).add("thread_id", thread_id).add("photo", photo).add("videoId", videoId).add("videoPicId", videoPicId).add("videoTime", videoTime).add("position", position).add("lat", lat).add("lon", lon).add("area_type", area_type).add("area_id", area_id).add("motion_id", motion_id).add("motion_type", motion_type).add("show_map", show_map).add("show_public", show_public);
    }

    /**
     * Returns only the head and user fields, so a caller can fill in the post fields one at a time
     * instead of using the long overload.
     */
    public static SpRequest postPostRequest() {
        return new SpRequest().addHead("SnsApi", "sendPostV2");
    }

    public static SpRequest deletePostRequest(long post_id) {
        return new SpRequest().addHead("SnsApi", "deletePost").add("post_id", post_id);
    }

    public static SpRequest postReplyRequest(long post_id, String contents) {//主题贴评论
        return new SpRequest().addHead("SnsApi", "sendReply").add("contents", contents).add("post_id", post_id);
    }

    /**
     * Unlike the overload above, this one targets bbsApi/sendReplyV2 and also carries post_pid and
     * reply_idx.
     */
    public static SpRequest postReplyRequest(long post_id, long post_pid, long reply_idx, String contents) {//楼层评论
        return new SpRequest().addHead("bbsApi", "sendReplyV2").add("contents", contents).add("post_id", post_id).add("post_pid", post_pid).add("reply_idx", reply_idx);
    }

    /**
     * Mutates the request it is given and returns nothing. It must run on a request from
     * postReplyRequest before that map is sent, or reply_id and replied_user are missing.
     */
    public static void addPostReplyRequest(SpRequest spRequest, long reply_id, long replied_user) {
        spRequest.add("reply_id", reply_id).add("replied_user", replied_user);
    }

    public static SpRequest deleteReplyRequest(long post_id, long reply_id) {
        return new SpRequest().addHead("SnsApi", "deleteReply").add("post_id", post_id).add("reply_id", reply_id);
    }

    /**
     * Removes a nested reply, so it needs post_pid and post_idx as well as post_id.
     * deleteReplyRequest removes by reply_id instead.
     */
    public static SpRequest deleteSecondReplyRequest(long post_id, long post_pid, long post_idx) {
        return new SpRequest().addHead("bbsApi", "deleteReplyPost").add("post_id", post_id).add("post_idx", post_idx).add("post_pid", post_pid);
    }

    /**
     * Page size is fixed at 20. The three-argument overload below switches to
     * bbsApi/getReplyListV2 and adds an order value.
     */
    public static SpRequest getReplyListRequest(long post_id, int page) {
        return new SpRequest().addHead("SnsApi", "getReplyList").add("perpage", 20).add("page", page).add("post_id", post_id);
    }

    //reply 回流
    public static SpRequest getReplyListRequest(long post_id, int page, int order) {
        return new SpRequest().addHead("bbsApi", "getReplyListV2").add("order", order).add("perpage", 20).add("page", page).add("post_id", post_id);
    }

    //二级评论接口
    public static SpRequest getReplyInfoRequest(long post_id, long post_pid, int page, int order) {
        // Same paging as the V2 list, plus post_pid to pick the parent whose nested replies are
        // fetched.
        return new SpRequest().addHead("bbsApi", "getReplyInfoV2").add("post_pid", post_pid).add("order", order).add("perpage", 20).add("page", page).add("post_id", post_id);
    }

    /**
     * Maps the boolean to action 1 or 0. post_id is an int here, while most other methods take a
     * long.
     */
    public static SpRequest postZanRequest(int post_id, boolean isZan) {
        return new SpRequest().addHead("sns", "addHits").add("post_id", post_id).add("action", isZan ? 1 : 0);
    }

    public static SpRequest getZanListRequest(int post_id) {
        return new SpRequest().addHead("sns", "getHitsList").add("perpage", 20).add("post_id", post_id);
    }

    /**
     * The boolean becomes action 1 or 0. favtype is passed through unchanged.
     */
    public static SpRequest postCollectRequest(long post_id, boolean isCollect, int favtype) {
        return new SpRequest().addHead("SnsApi", "addCollect").add("post_id", post_id).add("action", isCollect ? 1 : 0).add("favtype", favtype);
    }

    /**
     * Fixes perpage at 10. The overload below lets the caller choose it.
     */
    public static SpRequest getCollectListRequest(int page) {
        return new SpRequest().addHead("snsApi", "getCollect").add("page", page).add("perpage", 10).add("is_new", 1);
    }

    public static SpRequest getCollectListRequest(int page, int perpage) {
        return new SpRequest().addHead("snsApi", "getCollect").add("page", page).add("perpage", perpage).add("is_new", 1);//是否收藏过 1 表示新版本
    }

    /**
     * reply_id 0 means the report targets the post itself. For example, postReport(5, 0, 2) holds
     * only cmd, opt, user_id, user_token, post_id and reason.
     */
    public static SpRequest postReport(long post_id, long reply_id, int reason) {
        SpRequest spRequest = new SpRequest().addHead("SnsApi", "report").add("post_id", post_id).add("reason", reason);
        if (reply_id != 0) {//0表示是主题贴
            spRequest.add("reply_id", reply_id);
        }
        return spRequest;
    }

    public static SpRequest getTopicListRequest(int page) {
        return new SpRequest().addHead("SnsApi", "getThread").add("page", page)
                .add("perpage", 10);
    }

    public static SpRequest getTopicDetailRequest(long thread_id) {
        return new SpRequest().addHead("snsApi", "getThreadInfo").add("thread_id", thread_id);
    }

    /**
     * @param thread_id
     * @param type      0:最新，1：热门
     * @param min_id
     * @param page
     * @return
     */
    public static SpRequest getPostByThreadRequest(long thread_id, int type, long min_id, int page) {
        // type 1 pages by page number and every other type pages by min_id. For example, type 0
        // with min_id 300 and page 4 sends min_id=300 and drops page.
        SpRequest spRequest = new SpRequest().addHead("bbsApi", "getPostByThreadV2").add("thread_id", thread_id).add("perpage", 10).add("type", type);
        if (type == 1) {
            spRequest.add("page", page);
        } else {
            spRequest.add("min_id", min_id);
        }
        return spRequest;
    }

    /**
     * Overload choice depends on the static type of the second argument. Passing a byte
     * REALSTUFF_TYPE_* constant lands here and sends it as type. An int argument lands in the
     * overload below.
     */
    public static SpRequest getRealStuffListRequest(int page, byte type) {
        return new SpRequest().addHead("SnsApi", "getPostsByType").add("page", page).add("type", type).add("perpage", 10);
    }

    /**
     * Always sends type 2 and puts the int in sub_typeid. For example, getRealStuffListRequest(1,
     * 3) sends type=2 and sub_typeid=3.
     */
    public static SpRequest getRealStuffListRequest(int page, int typeId) {//分类筛选
        return new SpRequest().addHead("SnsApi", "getPostsByType").add("page", page).add("type", 2).add("sub_typeid", typeId).add("perpage", 10);
    }

    /**
     * type is fixed at 2 and no perpage is set. Paging uses both min_id and page.
     */
    public static SpRequest getFollowListRequest(long min_id, int page) {
        return new SpRequest().addHead("SnsApi", "getPostList").add("min_id", min_id).add("type", 2).add("page", page);
    }

    //动态列表回流


    public static final int TYPE_DYNAMIC_ALL = 1;//所有人
    public static final int TYPE_DYNAMIC_FRIEND = 2;//好友
    public static final int TYPE_DYNAMIC_RUNGROUP = 3;//跑团
    public static final int TYPE_DYNAMIC_GROUP = 4;//兴趣小组
    public static final int TYPE_DYNAMIC_MINE = 5;//个人

    /**
     * The TYPE_DYNAMIC_* ints share this parameter's type, but any int is sent without a range
     * check.
     */
    public static SpRequest getDynamicListRequest(int type, int page) {
        return new SpRequest().addHead("bbsApi", "getPostListV3").add("type", type).add("page", page);
    }

    //获取帖子详情
    public static SpRequest getPostInfoRequest(long post_id) {
        //这里传递hits_num 是为了返回一些点赞信息
        return new SpRequest().addHead("SnsApi", "getPostInfo").add("hits_num", 6).add("post_id", post_id);
    }

    //获取帖子详情
    public static SpRequest getPostRouteInfoRequest(long lx_id) {
        //这里传递hits_num 是为了返回一些点赞信息
        return new SpRequest().addHead("SnsApi", "getPostInfo").add("hits_num", 6).add("lx_id", lx_id);
    }

    /**
     * Takes the action code directly, unlike postZanRequest, which derives it from a boolean.
     */
    public static SpRequest getAddHitsRequest(long post_id, int action) {
        return new SpRequest().addHead("SnsApi", "addHits").add("post_id", post_id).add("action", action);
    }

    /**
     * Likes on a nested reply, addressed by post_pid and post_idx rather than by post_id alone.
     */
    public static SpRequest getAddReplyHitsRequest(long post_id, long post_pid, long post_idx, int action) {
        return new SpRequest().addHead("bbsApi", "addHitsIdx").add("post_id", post_id).add("post_pid", post_pid).add("post_idx", post_idx).add("action", action);
    }

    public static SpRequest getPostZanListRequest(long post_id, int page) {
        return new SpRequest().addHead("SnsApi", "getHitsList").add("post_id", post_id).add("page", page);
    }

    public static SpRequest getUserDynamicRequest(long uid, int page) {
        return new SpRequest().addHead("bbsApi", "getFeedV3").add("uid", uid).add("page", page);
    }

    /**
     * Unlike the two-argument overload, this one targets SnsApi/getFeed and adds min_id.
     */
    public static SpRequest getUserDynamicRequest(long uid,long min_id , int page){
        return new SpRequest().addHead("SnsApi", "getFeed").add("uid",uid).add("min_id",min_id).add("page",page);
    }

    public static SpRequest getSerarchRequest(String keywords) {
        return new SpRequest().addHead("SnsApi", "search").add("keywords", keywords);
    }

    public static SpRequest getMsgZanListRequest(int action, int page) {
        return new SpRequest().addHead("bbsApi", "getUserHitsList").add("action", action).add("page", page);
    }

    public static SpRequest getMsgReplyListRequest(int action, int page) {
        return new SpRequest().addHead("SnsApi", "getUserReplyList").add("action", action).add("page", page);
    }

    public static SpRequest getRealStuffCategoryList() {
        return new SpRequest().addHead("SnsApi", "threadclass");
    }

    public static SpRequest getNewUserFollowList() {
        return new SpRequest().addHead("snsApi", "getNewUserFollowList");
    }

    /**
     * The long array is stored as one value under follow_id.
     */
    public static SpRequest getMultiFollow(long[] followIds) {
        return new SpRequest().addHead("snsApi", "multiFollow").add("follow_id", followIds);
    }
}
