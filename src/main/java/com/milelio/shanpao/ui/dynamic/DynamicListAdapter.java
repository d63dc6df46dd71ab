/*
 * Drives both the post feed and the post detail screen from one flat list of DynamicListData rows,
 * where each row's type picks a view holder. The mode in the type field decides what a tap does.
 * In the list modes a tap opens the post or the ad; in detail mode it opens the like list, or a
 * delete or reply dialog for a comment. Deleting a comment goes through a server request and, on
 * success, edits this list through DynamicListAdapterFunction and announces the change on the
 * event bus. Replying only posts an event for another screen to handle.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoBottomMenuDialog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.dynamic.event.DynamicCommentEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicDeleteReplyEvent;
import com.milelio.shanpao.ui.dynamic.request.DynamicDeleteReplyRequest;

import de.greenrobot.event.EventBus;

public class DynamicListAdapter extends CommonXListAdapter<DynamicListData> {

    /**
     * 首页、话题相关列表
     */
    public static final int TYPE_LIST = 1;
    /**
     * 动态详情界面
     */
    public static final int TYPE_DETAIL = 2;
    /**
     * 动态首页（我的）
     */
    public static final int TYPE_MY = 3;
    /**
     * 动态首页（别人）
     */
    public static final int TYPE_OTHER_PEOPLE = 4;

    /**
     * 首页、话题相关列表 默认为TYPE_LIST
     */
    public int type = 1;

    /**
     * The no-argument constructor keeps type at 1, which is TYPE_LIST.
     */
    public DynamicListAdapter() {

    }

    public DynamicListAdapter(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type is its view type, so a recycled view always comes back to a row of
        // the same kind. Every item must be non-null, because the type is read straight from it.
        return getItem(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // Android needs each view type to be below this count. The row types run from 1 to 15, so
        // 16 covers them all.
        return DynamicListData.TypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicListCommonViewHolder holder = null;
        if (convertView == null) {
            // This local type is the row's view type, and within this block it hides the adapter's
            // mode field of the same name.
            int type = getItemViewType(position);
            switch (type) {
                case DynamicListData.Type_User:
                    holder = new DynamicListUserViewHolder();
                    break;
                case DynamicListData.Type_Text:
                    holder = new DynamicListTextViewHolder();
                    break;
                case DynamicListData.Type_Nine:
                    holder = new DynamicListNineViewHolder();
                    break;
                case DynamicListData.Type_Share:
                    holder = new DynamicListShareViewHolder();
                    break;
                case DynamicListData.Type_Sport:
                    holder = new DynamicListSportViewHolder();
                    break;
                case DynamicListData.Type_List_Recommend:// 帖子列表 -推荐用户列表
                    holder = new DynamicListRecommendViewHolder();
                    break;
                case DynamicListData.Type_List_Reply:// 帖子列表 -评论列表
                    holder = new DynamicListReplyViewHolder();
                    break;
                case DynamicListData.Type_AllReply:// 帖子列表 - 查看全部xx条评论
                    holder = new DynamicListAllReplyViewHolder();
                    break;
                case DynamicListData.Type_List_Ad:// 帖子列表 -广告
                    holder = new DynamicListAdViewHolder();
                    break;
                case DynamicListData.Type_List_Address:// 帖子列表 -位置信息
                    holder = new DynamicListAddressViewHolder();
                    break;
                case DynamicListData.Type_Post_Zan:// 帖子详情 - 点赞
                    holder = new DynamicPostZanViewHolder();
                    break;
                case DynamicListData.Type_Post_ReplyTitle:// 帖子详情 - 评论
                    holder = new DynamicPostReplyTitleViewHolder();
                    break;
                case DynamicListData.Type_Post_Reply:// 帖子详情 - 评论列表
                    holder = new DynamicPostReplyViewHolder();
                    break;
                case DynamicListData.Type_Post_H5:// 帖子详情 - H5
                    holder = new DynamicPostH5ViewHolder();
                    break;
                // Type_Space (6) and any value not listed above fall here and get the common
                // holder, which is a 10dp spacer.
                default:
                    holder = new DynamicListCommonViewHolder();
                    break;
            }
            // The adapter is handed over before initView so that holders can read its mode, as the
            // picture grid does when tapped.
            holder.setAdapter(this);
            convertView = holder.initView(context, inflater, parent);
        } else {
            // A recycled view carries its holder as its tag. Because view types match, it is the
            // holder built for this row's kind.
            holder = (DynamicListCommonViewHolder) convertView.getTag();
        }
        holder.setData(getItem(position));
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DynamicListData post = getItem(position);

        // Here type is the adapter's mode, not the row type.
        switch (type) {
            case TYPE_LIST:// 首页、话题相关列表
            case TYPE_MY:// 动态首页（我的）
            case TYPE_OTHER_PEOPLE:// 动态首页（别人）
                // A post row needs its entity and the entity's data before it opens the detail
                // screen. A row without them but with an ad opens the ad target instead, and any
                // other row does nothing.
                if (post != null && post.entity != null && post.entity.getData() != null) {
                    GoTo.toDynamicDetailActivityNew(context, post.entity.getId());
                } else if (post != null && post.ad != null) {
                    Item_Ads.toType(context, post.ad.getType(), post.ad.getMain_id(), post.ad.getTitle(), post.ad.getUrl());
                }
                break;
            case TYPE_DETAIL:
                // 动态详情界面
                if (post.type == DynamicListData.Type_Post_Zan) {//点赞
                    // 点赞，跳转到点赞用户列表
                    EventBus.getDefault().post(new DynamicCommentEvent(false));
                    // The DynamicCommentEvent(false) just above is posted before leaving for the
                    // like list. The picture grid posts the same event in detail mode.
                    GoTo.toDynaicZanListActivity(context, getItem(position).entity.getId());
                } else if (post.type == DynamicListData.Type_Post_Reply) {
                    // 评论，删除或者回复别人的评论
                    UserInfo userInfo = UserInfo.get();
                    // No dialog opens while a delete request is in flight. A comment written by
                    // the current user offers deletion, and another user's top-level comment
                    // (replied id 0) offers a reply. Another user's reply to a reply gets no
                    // dialog. The post id comes from row 0's entity, so the detail list is
                    // expected to begin with a row holding the post.
                    if (!isDeleteReply && userInfo.getUser_id() == post.reply.getUser_id()) {
                        // 自己的评论,删除评论
                        showIsDel(getItem(0).entity.getId(), post.reply.getId());

                    } else if (!isDeleteReply && post.reply.getReplied_id() == 0) {
                        // 回复别人的评论，不是回复别人回复的评论
                        showReply(getItem(0).entity.getId(), post.reply.getId(), post.reply.getUser_id(), post.reply.getNickname());
                    }
                }
                break;
        }
    }

    /**
     * Set by postDeleteReply and cleared in each of its three callbacks.
     */
    private boolean isDeleteReply;// 判断是否正在删除评论

    /**
     * Read by the dialogs' listeners at click time. showReply reuses these fields for the reply
     * target.
     */
    private int delete_post_id;
    private int delete_reply_id;

    /**
     * Built on first use and then kept. Its listener reads the fields rather than captured
     * arguments, so a reused dialog still acts on the latest ids.
     */
    private AutoBottomMenuDialog dialog_delete;

    private void showIsDel(int post_id, int reply_id) {
        this.delete_post_id = post_id;
        this.delete_reply_id = reply_id;
        if (dialog_delete == null) {
            dialog_delete = new AutoBottomMenuDialog(context);
            dialog_delete.addTextView(context.getString(R.string.delete_my_reply));
            dialog_delete.addButtonView(context.getString(R.string.delete));
            dialog_delete.addButtonView(context.getString(R.string.cancel));
            dialog_delete.setOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_delete.dismiss();
                    int postion = v.getId();
                    // A view id of 0 runs the delete; any other id only closes the dialog.
                    if (postion == 0) {
                        postDeleteReply(delete_post_id, delete_reply_id);
                    }
                }
            });
        }
        dialog_delete.show();
    }

    /**
     * 删除评论
     */
    private void postDeleteReply(int post_id, int reply_id) {
        // The flag goes up before the request, so taps on comments are ignored until a callback
        // clears it.
        isDeleteReply = true;
        DynamicDeleteReplyRequest request = new DynamicDeleteReplyRequest();
        UserInfo userInfo = UserInfo.get();
        request.user_id = userInfo.getUser_id();
        request.user_token = userInfo.getUser_token();
        request.post_id = post_id;
        request.reply_id = reply_id;

        Request.post(context, request, new ResCallBack<DynamicDeleteReplyRequest>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                isDeleteReply = false;
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(DynamicDeleteReplyRequest response, String responseString) {
                isDeleteReply = false;
                // Only the detail screen removes the row itself. The event below lets other
                // screens drop the same comment, using the ids returned in the response.
                if (type == TYPE_DETAIL) {
                    DynamicListAdapterFunction.removeReply(DynamicListAdapter.this, response.post_id, response.reply_id);
                }
                EventBus.getDefault().post(new DynamicDeleteReplyEvent(response.post_id, response.reply_id));
            }

            @Override
            public void onErrCode(String code, String responseString) {
                isDeleteReply = false;
                Codes.Show(context, code);
            }
        });
    }

    /**
     * Created once, like dialog_delete, with a reply button and a cancel button.
     */
    private AutoBottomMenuDialog dialog_reply;

    private void showReply(int post_id, int reply_id, int replyuser_id, String replyname) {
        // The shared fields carry the target instead of captured arguments, because the listener
        // was bound when the dialog was first built.
        this.delete_post_id = post_id;
        this.delete_reply_id = reply_id;
        this.replyuser = replyuser_id;
        this.replyname = replyname;
        if (dialog_reply == null) {
            dialog_reply = new AutoBottomMenuDialog(context);
            dialog_reply.addButtonView(context.getString(R.string.reply));
            dialog_reply.addButtonView(context.getString(R.string.cancel));
            dialog_reply.setOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_reply.dismiss();
                    int postion = v.getId();
                    if (postion == 0) {
                        // Posting this event is the whole reply action here; a subscriber to
                        // DynamicDoReplyEvent opens the input.
                        EventBus.getDefault().post(new DynamicDoReplyEvent(delete_post_id, delete_reply_id, replyuser, replyname));
                    }
                }
            });
        }
        dialog_reply.show();
    }

    public DynamicListData saveditem;
    private int replyuser;
    private String replyname;
    public int savedposition;
}
