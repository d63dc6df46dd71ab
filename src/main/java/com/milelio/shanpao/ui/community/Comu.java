/*
 * Provides static navigation helpers for community screens. Most of them build an explicit Intent
 * with extras such as post_id, topic_id or post_show_reply and start the target activity. The
 * post-composing helpers first fill a ComuSendCache and save it, then start ComuSendActivity, or
 * ComuSendForwardActivity for forwarding. The draft data reaches those screens through the saved
 * cache rather than the Intent, so save is always called before the activity is started. The
 * integer extra whereIsFrom, set by some helpers to 1, 2 or 4, labels the entry point.
 */
package com.milelio.shanpao.ui.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.choosephoto.MediaInfo;
import com.milelio.shanpao.ui.community.bean.ComuTopicBean;
import com.milelio.shanpao.ui.community.fav.ComuFavListActivity;
import com.milelio.shanpao.ui.community.post.activity.ComuPostDetailActivity;
import com.milelio.shanpao.ui.community.realstuff.ComuRealStuffDetailActivity;
import com.milelio.shanpao.ui.community.realstuff.ComuRealStuffHomeActivity;
import com.milelio.shanpao.ui.community.send.ComuSendCache;
import com.milelio.shanpao.ui.community.send.activity.ComuSendActivity;
import com.milelio.shanpao.ui.community.send.activity.ComuSendForwardActivity;
import com.milelio.shanpao.ui.community.send.moudle.bean.ForwardInfo;
import com.milelio.shanpao.ui.community.topic.ComuTopicDetailActivity;
import com.milelio.shanpao.ui.community.zan.ComuPostZanListActivity;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳转路径
 */
public class Comu {


    public static void toTopicDetailactivity(Context context, long topic_id) {
        Intent intent = new Intent(context, ComuTopicDetailActivity.class);
        // The topic id is sent as a long under the key topic_id.
        intent.putExtra("topic_id", topic_id);
        context.startActivity(intent);
    }


    public static void toRealStuffListActivity(Context context, int trainTypeId) {
        Intent intent = new Intent(context, ComuRealStuffHomeActivity.class);
        // The train type id is sent under the key default.
        intent.putExtra("default", trainTypeId);
        context.startActivity(intent);
    }


    /**
     * 到实物详情页面
     */
    public static void toRealStuffDetailActivity(Context context, long post_id) {
        // Only post_id is sent. The post_show_reply extra is not set on this path.
        Intent intent = new Intent(context, ComuRealStuffDetailActivity.class);
        intent.putExtra("post_id", post_id);
        context.startActivity(intent);
    }

    /**
     * 到实物详情页面,
     *
     * @param isShowKeyBoard 是否唤起键盘
     */
    public static void toRealStuffDetailActivity(Context context, long post_id, boolean isShowKeyBoard) {
        Intent intent = new Intent(context, ComuRealStuffDetailActivity.class);
        intent.putExtra("post_id", post_id);
        // The keyboard flag is stored under post_show_reply, the same key that the post-detail
        // helpers use for their reply flag.
        intent.putExtra("post_show_reply", isShowKeyBoard);
        context.startActivity(intent);
    }

    /**
     * 到帖子详情页面
     */
    public static void toPostDetailActivity(Context context, long post_id) {
        // Both the keyboard and reply flags are passed as false.
        toPostDetailActivity(context, post_id, false, false);
    }


    /**
     * 到帖子详情页面
     */
    public static void toPostDetailActivityNewTask(Context context, long post_id) {

        Intent intent = new Intent(context, ComuPostDetailActivity.class);
        intent.putExtra("post_id", post_id);
        // FLAG_ACTIVITY_NEW_TASK allows the start to come from a Context that is not an Activity,
        // such as the application context. No reply or keyboard extras are added.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 到帖子详情页面
     */
    public static void toPostDetailActivity(Context context, long post_id, boolean isShowKeyBoard, boolean isShowReply) {
        Intent intent = new Intent(context, ComuPostDetailActivity.class);
        intent.putExtra("post_id", post_id);
        // The reply flag and the keyboard flag travel under separate keys here. The parameter
        // order is keyboard first, then reply.
        intent.putExtra("post_show_reply", isShowReply);
        intent.putExtra("post_show_keyboard", isShowKeyBoard);
        context.startActivity(intent);
    }

    /**
     * 到帖子详情页面
     */
    public static void toPostDetailReplyTopActivity(Context context, long post_id, boolean toReplyTitle) {
        Intent intent = new Intent(context, ComuPostDetailActivity.class);
        intent.putExtra("post_id", post_id);
        // The flag uses the same post_show_reply key, and no keyboard extra is added.
        intent.putExtra("post_show_reply", toReplyTitle);
        context.startActivity(intent);
    }


    public static void toFavListActivity(Context context) {
        GoTo.toActivity(context,ComuFavListActivity.class);
    }

    /**
     * 进入帖子点赞列表页面
     */
    public static void toPostZanListActivity(Context context, long post_id) {
        Intent intent = new Intent(context, ComuPostZanListActivity.class);
        intent.putExtra("post_id", post_id);
        context.startActivity(intent);
    }


    /**
     * 发表帖子。 cache = true
     */
    public static void toCreatePostActivity(Activity activity, SportRecord motion, List<String> pics, int requestCode) {

        // Builds a fresh draft marked with isCache 1. The sport record is copied only when it is
        // non-null.
        ComuSendCache comuSendCache = new ComuSendCache();
        if (null != motion)
            comuSendCache.setSportRecord(motion);
        comuSendCache.setPics(pics);
        comuSendCache.setIsCache(1);
        comuSendCache.save();


        // No extras are added, because ComuSendActivity gets the pictures and record from the
        // saved cache.
        Intent intent = new Intent(activity, ComuSendActivity.class);
        activity.startActivityForResult(intent, requestCode);

    }


    /**
     * 发表帖子。 cache = true
     */
    public static void toCreatePostActivity(Activity activity, SportRecord motion, boolean isShow, ArrayList<String> pics, int requestCode, boolean isHideDottedLine) {


        ComuSendCache comuSendCache = new ComuSendCache();
        // Unlike the other overload, this one sets the sport record even when motion is null.
        comuSendCache.setSportRecord(motion);
        comuSendCache.setPics(pics);
        comuSendCache.setIsCache(1);
        comuSendCache.setShowmap(isShow);
        // The boolean is stored as an int, 1 to hide the dotted line and 0 to show it.
        comuSendCache.setHide_dotted_line(isHideDottedLine ? 1 : 0);
        comuSendCache.save();


        Intent intent = new Intent(activity, ComuSendActivity.class);
        activity.startActivityForResult(intent, requestCode);

    }


    /**
     * 发表帖子。cache = true
     */
    public static void toCreatePostActivity(Context context, String motions, int gtype, int gid) {

        ComuSendCache comuSendCache = new ComuSendCache();
        // The motions string is JSON that GsonUtils parses into a SportRecord. This path does not
        // set isCache.
        comuSendCache.setSportRecord(GsonUtils.toObject(motions, SportRecord.class));
        comuSendCache.setGtype(gtype);
        comuSendCache.setGid(gid);
        comuSendCache.save();

        Intent intent = new Intent(context, ComuSendActivity.class);
        // The activity is started with startActivity, so no result comes back to the caller.
        intent.putExtra("whereIsFrom", 2);
        context.startActivity(intent);
    }


    /**
     * 分享帖子。cache = true
     */
    public static void toForwardPostActivity(Context context, ForwardInfo forwardInfo) {
        // A null forwardInfo only shows a toast, and no screen opens.
        if (null == forwardInfo) {
            ToastUtils.show("帖子信息获取错误");
            return;
        }

        ComuSendCache comuSendCache = new ComuSendCache();
        //分享帖子记录到草稿
        comuSendCache.setIsCache(1);
        if (forwardInfo.getContents() != null)
            comuSendCache.setContent(forwardInfo.getContents());
        comuSendCache.save();
        Intent intent = new Intent(context, ComuSendForwardActivity.class);
        intent.putExtra("whereIsFrom", 1);
        intent.putExtra("forward_info", forwardInfo);
        context.startActivity(intent);
    }


    public static void toCreatePostActivity(Fragment context, int requestCode) {
        // No cache is written here. Because Fragment.startActivityForResult is used, the result is
        // delivered to the Fragment's onActivityResult.
        Intent intent = new Intent(context.getActivity(), ComuSendActivity.class);
        intent.putExtra("whereIsFrom", 1);
        intent.putExtra("gtype", 1);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 来自挑战发帖跳转
     */
    public static void groupToCreatePostActivity(Activity context, int gtype, int gid, int requestCode) {
        // The challenge group type and id go into a fresh cache, which does not set isCache.
        // whereIsFrom 2 marks this entry point.
        ComuSendCache comuSendCache = new ComuSendCache();
        comuSendCache.setGtype(gtype);
        comuSendCache.setGid(gid);
        comuSendCache.save();

        Intent intent = new Intent(context, ComuSendActivity.class);
        intent.putExtra("whereIsFrom", 2);
        context.startActivityForResult(intent, requestCode);
    }

    public static void toCreatePostActivity(Activity activity, int requestCode) {

        // This overload writes no cache and marks the entry point with whereIsFrom 1.
        Intent intent = new Intent(activity, ComuSendActivity.class);
        intent.putExtra("whereIsFrom", 1);
        activity.startActivityForResult(intent, requestCode);

    }


    /**
     * 来自挑战 打卡分享
     */
    public static void toCreatePostActivity(Activity context, long trainID, String trainName, int requestCode) {

        // The check-in share stores the train id and name in the draft, then flags the launch with
        // whereIsFrom 4 and isShare true.
        ComuSendCache comuSendCache = new ComuSendCache();
        comuSendCache.setTrainID(trainID);
        comuSendCache.setTrainName(trainName);
        comuSendCache.setIsCache(1);
        comuSendCache.save();

        Intent intent = new Intent(context, ComuSendActivity.class);
        intent.putExtra("whereIsFrom", 4);
        intent.putExtra("isShare", true);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到发表文章界面.
     */
    public static void toCreatePostActivity(Activity context, ComuTopicBean topicBean, int requestCode) {

        // The saved draft is reused only when it already targets the same topic id. Otherwise a
        // fresh cache is used, so text drafted for another topic is not carried over. topicBean
        // must be non-null, because its id is read.
        ComuSendCache comuSendCache = ComuSendCache.getCache();
        if (comuSendCache == null || comuSendCache.getTopic() == null || comuSendCache.getTopic().getId() != topicBean.getId()) {
            comuSendCache = new ComuSendCache();
        }
        comuSendCache.setTopic(topicBean);
        comuSendCache.save();

        Intent intent = new Intent(context, ComuSendActivity.class);
        context.startActivityForResult(intent, requestCode);
        // The analytics event is sent after the activity has been started.
        Analy.onEvent("join_thread");
    }

    /**
     * Returns true when the visitor dialog is shown. Any exception is logged and also yields true,
     * so callers treat the user as a visitor.
     */
    public static boolean showDialogIfIsVisitor(Context context) {
        try {
            return UnLoginUtils.showDialogIfIsVisitor(context);
        } catch (Exception e) {
            SLog.e(e);
            return true;
        }
    }

    /**
     * 界面跳转
     *
     * @param isShowReply 是否扶起键盘
     */
    public static void toRouteDetailActivity(Context context, long lx_id, String post_title, boolean isShowReply) {
        Intent intent = new Intent(context, RouteDetailActivity.class);
        // The route id is sent under the key route_id.
        intent.putExtra("route_id", lx_id);
        intent.putExtra("post_show_reply", isShowReply);
        context.startActivity(intent);
    }


    public static void toComuSendActivity(Activity context, List<String> pics, int requestCode) {

        // Starts a fresh draft with the given pictures and marks it with isCache 1.
        ComuSendCache comuSendCache = new ComuSendCache();
        comuSendCache.setPics(pics);
        comuSendCache.setIsCache(1);
        comuSendCache.save();

        Intent intent = new Intent(context, ComuSendActivity.class);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * 发送帖子
     */
    public static void toComuSendActivity(Activity context, MediaInfo video, ComuTopicBean topicBean, int gtype, int gid, int requestCode) {

        // The cache is new and has no topic, so the topic check below passes whenever topicBean is
        // non-null.
        ComuSendCache comuSendCache = new ComuSendCache();
        Intent intent = new Intent(context, ComuSendActivity.class);

        if (topicBean != null && (comuSendCache.getTopic() == null || comuSendCache.getTopic().getId() != topicBean.getId())) {
            comuSendCache.setTopic(topicBean);
        }

        // Both values must be positive. For example, gtype 1 with gid 0 leaves the group out of
        // the draft and adds no whereIsFrom extra.
        if (gtype > 0 && gid > 0) {
            comuSendCache.setGtype(gtype);
            comuSendCache.setGid(gid);
            intent.putExtra("whereIsFrom", 2);
        }
        // The video is set even when it is null, and the draft is marked with isCache 1 before it
        // is saved.
        comuSendCache.setVideo(video);
        comuSendCache.setIsCache(1);
        comuSendCache.save();

        context.startActivityForResult(intent, requestCode);
    }
}
