/*
 * Binds one reply of a post: avatar, badge, name, time, like count and state, the content with an
 * optional replied-to user, and a preview of up to two nested replies. setData stores the reply in
 * mReplyBean, and every click handler reads that field, returning early while it is null. Taps
 * never edit the bound data directly. The item and the reply button post ComuEventBus events,
 * whose codes depend on mListType and the reply type. The like button calls ComuNet.addReplyHits
 * with the toggled state. The nested block opens ComuPostReplyDetailActivity.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.tool.SpanUtils;
import cn.zendarel.library.base.util.DrawableUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.ComuNet;
import com.milelio.shanpao.ui.community.bean.ComuPostReplyBean;
import com.milelio.shanpao.ui.community.post.ClickSpanUtils;
import com.milelio.shanpao.ui.community.post.ComuPostData;
import com.milelio.shanpao.ui.community.post.User;
import com.milelio.shanpao.ui.community.reply.activity.ComuPostReplyDetailActivity;
import com.milelio.shanpao.ui.dynamic.ClickLinkMovementMethod;

import de.greenrobot.event.EventBus;

public class ComuPostReplyViewHolder extends CommonViewHolder<ComuPostData> implements View.OnClickListener {

    private View divider;
    private ImageView img_user;
    private ImageView img_v_icon;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_zan;
    private TextView tv_content;
    private TextView tv_reply_first;
    private TextView tv_reply_second;
    private LinearLayout reply_layout;
    private TextView tv_look_more_reply;
    private ImageView reply;

    /**
     * The reply currently shown; click handlers act on whatever this holds at tap time, so
     * rebinding redirects them.
     */
    private ComuPostReplyBean mReplyBean;

    private SpanUtils mSpanUtils;

    /**
     * Fixed at construction; it chooses which event an item tap posts, and the value 7 also keeps
     * the reply button hidden.
     */
    private int mListType;

    @Override
    protected int getContentView() {
        return R.layout.comu_post_reply;
    }

    public ComuPostReplyViewHolder(int list_type) {
        mListType = list_type;
    }

    @Override
    protected void INIT(View view) {
        divider = view.findViewById(R.id.divider);
        img_user = (ImageView) view.findViewById(R.id.img_user);
        img_v_icon = (ImageView) view.findViewById(R.id.img_v_icon);
        reply = (ImageView) view.findViewById(R.id.reply);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_reply_first = (TextView) view.findViewById(R.id.tv_reply_first);
        tv_reply_second = (TextView) view.findViewById(R.id.tv_reply_second);
        reply_layout = (LinearLayout) view.findViewById(R.id.reply_layout);
        tv_look_more_reply = (TextView) view.findViewById(R.id.tv_look_more_reply);
        tv_zan = (TextView) view.findViewById(R.id.tv_zan);

        mSpanUtils = SpanUtils.build(mContext);

        img_user.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        tv_zan.setOnClickListener(this);
        // Each view that receives ClickSpanUtils reply text gets this movement method so spans
        // inside it can respond to taps.
        tv_content.setMovementMethod(ClickLinkMovementMethod.getInstance());
        tv_reply_first.setMovementMethod(ClickLinkMovementMethod.getInstance());
        tv_reply_second.setMovementMethod(ClickLinkMovementMethod.getInstance());

        //点击item跳转评论
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is installed in INIT, before any setData, so taps can arrive with
                // no reply bound.
                if (mReplyBean == null) {
                    return;
                }
                // For list type 7, event 19 is posted only when the reply type is 1, and other
                // reply types do nothing. Types 3 and 4 first log an analytics event keyed by post
                // id and then post event 7. Any other type posts event 7 directly.
                switch (mListType) {
                    case 7:
                        if (mReplyBean.getReply_type() == 1) {

                            EventBus.getDefault().post(new ComuEventBus((byte) 19)
                                    .setPost_id(mReplyBean.getPost_id()).setReply(mReplyBean));
                        }
                        break;
                    case 3:
                        Analy.onEvent("bbs_dry_details_reviewdetails", "bbs_dry_id", mReplyBean.getPost_id());
                        EventBus.getDefault().post(new ComuEventBus((byte) 7).setPost_id(mReplyBean.getPost_id()).setReply(mReplyBean));
                        break;
                    case 4:
                        Analy.onEvent("post_details_review", "post_id", mReplyBean.getPost_id());
                        EventBus.getDefault().post(new ComuEventBus((byte) 7).setPost_id(mReplyBean.getPost_id()).setReply(mReplyBean));
                        break;
                    default:
                        EventBus.getDefault().post(new ComuEventBus((byte) 7).setPost_id(mReplyBean.getPost_id()).setReply(mReplyBean));
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (mReplyBean == null) {
            return;
        }

        switch (v.getId()) {
            // This listener is attached only in setData, and only for reply type 0 outside list
            // type 7.
            case R.id.reply:

                EventBus.getDefault().post(new ComuEventBus((byte) 20).setPost_id(mReplyBean.getPost_id()).setReply(mReplyBean));

                break;
            case R.id.img_user:
            case R.id.tv_name:
                // A user id of 0 skips navigation to the profile page.
                if (mReplyBean.getUser_id() != 0) {
                    GoTo.toOtherPeopleCenter(mContext, mReplyBean.getUser_id());
                }
                break;
            case R.id.tv_zan:
                // Visitors get the dialog and no like request is sent.
                if (Comu.showDialogIfIsVisitor(mContext)) {
                    return;
                }

                // Toggles the current state: a reply with is_hits 1 sends 0, and any other value
                // sends 1, along with the current hits_num. No view is changed here; the count and
                // icon come from the next setData.
                int hits;
                if (1 == mReplyBean.getIs_hits()) {
                    hits = 0;
                } else {
                    hits = 1;
                }
                ComuNet.addReplyHits(mReplyBean.getPost_id(), mReplyBean.getPost_pid(), mReplyBean.getPost_idx(), hits, mReplyBean.getHits_num());
                break;
        }
    }

    @Override
    public void setData(ComuPostData postData, int position) {

        // A null reply returns before any view is touched.
        mReplyBean = postData.getReply();

        if (mReplyBean == null) {
            return;
        }
        // Reset first because holders are recycled; the button is shown again only for reply type
        // 0 outside list type 7.
        reply.setVisibility(View.GONE);
        if (mReplyBean.getReply_type() == 0) {
            mView.setBackgroundResource(R.color.skin_content_foreground);
            if (mListType != 7) {
                reply.setVisibility(View.VISIBLE);
                reply.setOnClickListener(this);
            }
        } else {
            mView.setBackgroundResource(R.color.skin_content_background);
        }


        DisplayUtil.displayHead(mReplyBean.getAvatar_src(), img_user);
        // TextUtils.isEmpty treats null and "" alike, so either hides the badge.
        if (TextUtils.isEmpty(mReplyBean.getV_url())) {
            img_v_icon.setVisibility(View.GONE);
        } else {
            img_v_icon.setVisibility(View.VISIBLE);
            DisplayUtil.display11(mReplyBean.getV_url(), img_v_icon, R.color.transparent);
        }
        tv_name.setText(mReplyBean.getNickname());
        tv_time.setText(SportUtils.convertTimeToString2(mReplyBean.getAdd_time()));
        tv_zan.setText(SportUtils.formatZans(mReplyBean.getHits_num()));
        // The icon follows is_hits: 1 shows the liked drawable, anything else the unliked one.
        if (1 == mReplyBean.getIs_hits()) {
            tv_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.dynamic_list_zaned2), null, null, null);
        } else {
            tv_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.dynamic_list_unzan2), null, null, null);
        }

        User mRepliedUser = null;
        // A replied-to user is built only for a non-zero id; otherwise null is passed and the
        // content carries no reply-to name.
        if (mReplyBean.getUser_id_replyto() != 0L) {
            mRepliedUser = new User(mReplyBean.getUser_id_replyto(), mReplyBean.getNickname_replyto());
        }
        ClickSpanUtils.getInstance().setReplyText(tv_content, null, mRepliedUser, mReplyBean.getContents());

        // The block is hidden when the count is 0 or the preview list is null or empty. The count
        // decides how many rows appear, and the list supplies their contents.
        if (mReplyBean.getReplyCount() == 0 || mReplyBean.getReplyList() == null || mReplyBean.getReplyList().isEmpty()) {
            reply_layout.setVisibility(View.GONE);
        } else {
            reply_layout.setVisibility(View.VISIBLE);

            reply_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the thread by the parent reply's post_id and post_pid, not by any
                    // nested reply.
                    ComuPostReplyDetailActivity.launch(mContext, mReplyBean.getPost_id(), mReplyBean.getPost_pid());
                }
            });

            // Worked cases: a count of 1 shows only the first row, even if the list holds 3 items.
            // A count of 2 with at least 2 items shows both rows. A count of 5 with at least 2
            // items shows both rows plus the look-more text formatted with 5.
            switch (mReplyBean.getReplyCount()) {
                case 1:
                    if (!mReplyBean.getReplyList().isEmpty()) {
                        tv_reply_second.setVisibility(View.GONE);
                        tv_look_more_reply.setVisibility(View.GONE);

                        ComuPostReplyBean reply1 = mReplyBean.getReplyList().get(0);
                        // The first User is the nested reply's author and the second is the user
                        // it answers.
                        ClickSpanUtils.getInstance().setReplyText(tv_reply_first,
                                new User(reply1.getUser_id(), reply1.getNickname()),
                                new User(reply1.getUser_id_replyto(), reply1.getNickname_replyto()),
                                reply1.getContents());
                    }
                    break;
                case 2:
                    // Both rows are filled only when the list has at least two items.
                    if (mReplyBean.getReplyList().size() > 1) {
                        tv_reply_second.setVisibility(View.VISIBLE);
                        tv_look_more_reply.setVisibility(View.GONE);

                        ComuPostReplyBean reply1 = mReplyBean.getReplyList().get(0);
                        ClickSpanUtils.getInstance().setReplyText(tv_reply_first,
                                new User(reply1.getUser_id(), reply1.getNickname()),
                                new User(reply1.getUser_id_replyto(), reply1.getNickname_replyto()),
                                reply1.getContents());

                        ComuPostReplyBean reply2 = mReplyBean.getReplyList().get(1);
                        ClickSpanUtils.getInstance().setReplyText(tv_reply_second,
                                new User(reply2.getUser_id(), reply2.getNickname()),
                                new User(reply2.getUser_id_replyto(), reply2.getNickname_replyto()),
                                reply2.getContents());
                    }
                    break;
                default:
                    if (mReplyBean.getReplyList().size() > 1) {
                        tv_reply_second.setVisibility(View.VISIBLE);
                        tv_look_more_reply.setVisibility(View.VISIBLE);

                        ComuPostReplyBean reply1 = mReplyBean.getReplyList().get(0);
                        ClickSpanUtils.getInstance().setReplyText(tv_reply_first,
                                new User(reply1.getUser_id(), reply1.getNickname()),
                                new User(reply1.getUser_id_replyto(), reply1.getNickname_replyto()),
                                reply1.getContents());

                        // reply1 is reused to hold the second preview item.
                        reply1 = mReplyBean.getReplyList().get(1);
                        ClickSpanUtils.getInstance().setReplyText(tv_reply_second,
                                new User(reply1.getUser_id(), reply1.getNickname()),
                                new User(reply1.getUser_id_replyto(), reply1.getNickname_replyto()),
                                reply1.getContents());

                        // The total count, not the list size, is substituted into the look-more
                        // text.
                        tv_look_more_reply.setText(SportUtils.format(R.string.comu_look_more_reply, mReplyBean.getReplyCount()));
                    }
                    break;
            }

        }

        /*
         * item 分割线
         */
        if (position == 0) {
            // The first row in the list gets no divider; every later row shows it.
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }
}
