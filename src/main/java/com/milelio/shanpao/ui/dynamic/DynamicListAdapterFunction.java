/*
 * Static helpers that edit a DynamicListAdapter's list in place after likes, follows or comment
 * changes, each ending with notifyDataSetChanged. A post occupies several rows that share its id,
 * so most helpers scan the whole list. A static map also remembers follow changes made in this
 * process, and getFollow prefers those over the value stored on a post.
 */
package com.milelio.shanpao.ui.dynamic;

import com.milelio.shanpao.ui.dynamic.bean.DynamicPostBean;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPostReplyBean;
import com.milelio.shanpao.ui.dynamic.event.DynamicListFollowEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicReplyHideEvent;
import com.milelio.shanpao.ui.dynamic.request.DynamicFollowRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicPostZanRequest;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class DynamicListAdapterFunction {

    /**
     * 删除帖子
     */
    public static void deletePost(DynamicListAdapter adapter, int post_id) {
        // Walking from the end keeps each removal from shifting rows not yet visited. Every row of
        // the post goes; for example, rows [A user, A text, B user] with A's id lose index 1, then
        // index 0.
        for (int i = adapter.getList().size() - 1; i >= 0; i--) {
            final DynamicListData data = adapter.getList().get(i);
            if (data != null && data.entity != null && data.entity.getId() == post_id) {
                adapter.getList().remove(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除评论
     */
    public static void removeReply(DynamicListAdapter adapter, int post_id, int reply_id) {
        // Only reply_id decides which comment row is removed. Each title row's count drops by one
        // per call. When the count reaches 0, the title row is removed and DynamicReplyHideEvent
        // asks the screen to hide what sits below it.
        for (int i = adapter.getList().size() - 1; i >= 0; i--) {
            final DynamicListData data = adapter.getList().get(i);
            if (data != null && data.type == DynamicListData.Type_Post_Reply) {
                if (data.reply.getId() == reply_id) {
                    adapter.getList().remove(i);
                }
            } else if (data != null && data.type == DynamicListData.Type_Post_ReplyTitle) {
                data.replyCount--;
                if (data.replyCount == 0) {
                    adapter.getList().remove(i);
                    // 隐藏列表下面的条目
                    EventBus.getDefault().post(new DynamicReplyHideEvent());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新点赞：该帖子的点赞状态和点赞数换成服务器返回的值
     */
    public static void refreshZan(DynamicListAdapter adapter, DynamicPostZanRequest zan) {
        for (DynamicListData data : adapter.getList()) {
            if (data != null && data.entity != null && data.entity.getId() == zan.getPost_id()) {
                // Every row of the post gets the server's like flag and count, since the post
                // spans several rows.
                data.entity.setIs_hits(zan.getAction());
                data.entity.setHits_num(zan.getHits_num());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 详情中新增评论：排在评论标题之后，标题的评论数加一；还没有评论时先加上标题
     */
    public static void addReply(DynamicListAdapter adapter, int post_id, DynamicPostReplyBean reply) {
        DynamicListData data_reply = new DynamicListData();
        data_reply.type = DynamicListData.Type_Post_Reply;
        data_reply.reply = reply;
        // The new comment goes right after the first title row, so the newest comment shows first.
        // For example, a title with count 2 at index 5 becomes count 3, with the reply at index 6.
        // If there is no title row, one with count 1 is appended, followed by the reply.
        for (int i = 0; i < adapter.getList().size(); i++) {
            final DynamicListData data = adapter.getList().get(i);
            if (data != null && data.type == DynamicListData.Type_Post_ReplyTitle) {
                data.replyCount++;
                adapter.getList().add(i + 1, data_reply);
                adapter.notifyDataSetChanged();
                return;
            }
        }
        DynamicListData data_title = new DynamicListData();
        data_title.type = DynamicListData.Type_Post_ReplyTitle;
        data_title.replyCount = 1;
        adapter.getList().add(data_title);
        adapter.getList().add(data_reply);
        adapter.notifyDataSetChanged();
    }

    /**
     * 列表中新增评论：插在该帖子的"查看所有评论"或分享条目之前，即已有评论条目之后
     */
    public static void addListReply(DynamicListAdapter adapter, int post_id, DynamicPostReplyBean reply) {
        // The reply is inserted at the index of the post's first all-comments or share row, so it
        // lands after the comments already shown. If neither row exists, nothing is added.
        for (int i = 0; i < adapter.getList().size(); i++) {
            final DynamicListData data = adapter.getList().get(i);
            if (data != null && data.entity != null && data.entity.getId() == post_id
                    && (data.type == DynamicListData.Type_AllReply || data.type == DynamicListData.Type_Share)) {
                DynamicListData data_reply = new DynamicListData();
                data_reply.type = DynamicListData.Type_List_Reply;
                data_reply.entity = data.entity;
                data_reply.reply = reply;
                adapter.getList().add(i, data_reply);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 列表中删除评论
     */
    public static void removeListReply(DynamicListAdapter adapter, int post_id, int reply_id) {
        for (int i = adapter.getList().size() - 1; i >= 0; i--) {
            final DynamicListData data = adapter.getList().get(i);
            // Unlike removeReply, both the post id and the reply id must match.
            if (data != null && data.type == DynamicListData.Type_List_Reply && data.entity != null
                    && data.entity.getId() == post_id && data.reply != null && data.reply.getId() == reply_id) {
                adapter.getList().remove(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public static void addFollow(DynamicFollowRequest follow) {
        EventBus.getDefault().post(new DynamicListFollowEvent(follow));
        // The event updates open lists at once, while the map entry, keyed by the followed id,
        // outlives them.
        mFollows.put(follow.follow_id, follow.is_follow);
    }

    /**
     * Shared by all adapters for the life of the process.
     */
    private static final Map<Long, Integer> mFollows = new HashMap<>();

    public static int getFollow(DynamicPostBean post) {
        // A recorded follow action wins over the post's own is_follow value, so reloaded posts
        // show the latest choice.
        if (mFollows.containsKey(post.getUser_id())) {
            return mFollows.get(post.getUser_id());
        }
        return post.getIs_follow();
    }
}
