package com.milelio.shanpao.ui.dynamic;

import com.milelio.shanpao.ui.dynamic.bean.DynamicPostBean;
import com.milelio.shanpao.ui.dynamic.event.DynamicListFollowEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicReplyHideEvent;
import com.milelio.shanpao.ui.dynamic.request.DynamicFollowRequest;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that edit a DynamicListAdapter's list and refresh it once at the end.
 */
public class DynamicListAdapterFunction {

    /**
     * 删除帖子
     */
    public static void deletePost(DynamicListAdapter adapter, int post_id) {
        // Walks backwards so removing index i does not shift the entries still to visit. Every row
        // of the post is removed.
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
        // Reply rows match on reply_id alone. post_id is not checked.
        for (int i = adapter.getList().size() - 1; i >= 0; i--) {
            final DynamicListData data = adapter.getList().get(i);
            if (data != null && data.type == DynamicListData.Type_Post_Reply) {
                if (data.reply.getId() == reply_id) {
                    adapter.getList().remove(i);
                }
            } else if (data != null && data.type == DynamicListData.Type_Post_ReplyTitle) {
                // Each call counts the title down by one. For example, at 1 it reaches 0, and the
                // title row is removed and a hide event is posted.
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
     * The event goes out first, then the state is cached by followed user id.
     */
    public static void addFollow(DynamicFollowRequest follow) {
        EventBus.getDefault().post(new DynamicListFollowEvent(follow));
        mFollows.put(follow.follow_id, follow.is_follow);
    }

    private static final Map<Long, Integer> mFollows = new HashMap<>();

    /**
     * Returns the state recorded by addFollow for this user if there is one. Otherwise returns the
     * post's own is_follow.
     */
    public static int getFollow(DynamicPostBean post) {
        if (mFollows.containsKey(post.getUser_id())) {
            return mFollows.get(post.getUser_id());
        }
        return post.getIs_follow();
    }
}
