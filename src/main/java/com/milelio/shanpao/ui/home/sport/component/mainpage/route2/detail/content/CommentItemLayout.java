/*
 * Renders one comment of the route detail list by wrapping a reply view holder built from a layout
 * resource. fillData stores the post data and binds it. A tap on the item then uses that stored
 * data to open the comment menu, unless the user is a visitor, who gets a login prompt instead.
 * Binding shows an author label next to the commenter, and next to the author of any quoted reply,
 * when their user id equals the post's author id. It also hooks the avatar to the commenter's
 * profile.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.tool.SpanUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.google.android.flexbox.FlexboxLayout;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.bean.ComuPostReplyBean;
import com.milelio.shanpao.ui.community.post.ComuPostData;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.ActiveLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;

@SuppressLint("ViewConstructor")
class CommentItemLayout extends FrameLayout implements View.OnClickListener {
    private ComuPostReplyViewHolder viewHolder;
    private RouteDetailViewModel manager;

    CommentItemLayout(@NonNull RouteDetailViewModel manager) {
        super(manager.activity);
        this.manager = manager;
        viewHolder = new ComuPostReplyViewHolder();
        viewHolder.initView(manager.activity);
        addView(viewHolder.getView());
        setOnClickListener(this);
    }

    /**
     * Holds the last data passed to fillData; it is null until the first bind, and clicks before
     * then are ignored.
     */
    private ComuPostData comuPostData;

    @Override
    public void onClick(View v) {
        // Visitors get the prompt dialog and never reach the menu.
        if (UnLoginUtils.showDialogIfIsVisitor(manager.activity)) {
            return;
        }
        if (comuPostData != null) {
            ComuPostReplyBean replyBean = comuPostData.getReply();
            // The menu needs both the reply and the post id, so a bind lacking either leaves the
            // click without effect.
            if (replyBean != null && comuPostData.getPostBean() != null) {
                ActiveLayout.showCommentMenuDialog(manager, replyBean, comuPostData.getPostBean().id);
            }
        }
    }

    void fillData(ComuPostData comuPostData) {
        this.comuPostData = comuPostData;
        viewHolder.setData(comuPostData, 0);
    }

    class ComuPostReplyViewHolder extends CommonViewHolder<ComuPostData> {
        private ImageView avatarIv;
        private TextView contentTv;
        private TextView labelTv;
        private TextView nameTv;
        private TextView replyContentTv;
        private TextView replyLabelTv;
        private FlexboxLayout replyLayout;
        private TextView replyUserTv;
        private TextView rightTv;

        protected int getContentView() {
            return R.layout.comu_post_reply_deprecated;
        }

        protected void INIT(View rootView) {
            avatarIv = rootView.findViewById(R.id.img_user);
            nameTv = rootView.findViewById(R.id.tv_name);
            contentTv = rootView.findViewById(R.id.tv_content);
            rightTv = rootView.findViewById(R.id.tv_right);
            replyContentTv = rootView.findViewById(R.id.tv_reply_content);
            labelTv = rootView.findViewById(R.id.tv_label);
            replyUserTv = rootView.findViewById(R.id.tv_reply_user);
            replyLabelTv = rootView.findViewById(R.id.tv_reply_label);
            replyLayout = rootView.findViewById(R.id.reply_layout);
        }

        public void setData(ComuPostData comuPostData, int position) {
            // The reply bean is read without a null check, so fillData must be given data whose
            // getReply() is non-null.
            final ComuPostReplyBean replyBean = comuPostData.getReply();
            DisplayUtil.displayHead(replyBean.getAvatar_src(), avatarIv);
            nameTv.setText(replyBean.getNickname());
            contentTv.setText(replyBean.getContents());
            rightTv.setText(SportUtils.convertTimeToString2(replyBean.getAdd_time()));
            long authorid;
            if (comuPostData.getPostBean() != null) {
                authorid = comuPostData.getPostBean().user_id;
            } else {
                // With no post bean the author id is -1000, so the author labels appear only for a
                // reply whose user id is also -1000.
                authorid = -1000;
            }
            if (replyBean.getUser_id() == authorid) {
                labelTv.setVisibility(View.VISIBLE);
            } else {
                labelTv.setVisibility(View.GONE);
            }
            // Null or empty replied content hides the whole quoted-reply block; its label and
            // texts keep their earlier values but are not visible.
            if (TextUtils.isEmpty(replyBean.getReplied_content())) {
                replyLayout.setVisibility(View.GONE);
            } else {
                if (replyBean.getReplied_user_id() == authorid) {
                    replyLabelTv.setVisibility(View.VISIBLE);
                } else {
                    replyLabelTv.setVisibility(View.GONE);
                }

                replyLayout.setVisibility(View.VISIBLE);
                replyUserTv.setText(replyBean.getReplied_nickname());
                // The text is cleared first, and then SpanUtils writes the quoted content in the
                // secondary text colour.
                replyContentTv.setText("");
                SpanUtils.build(mContext)
                        .text(replyBean.getReplied_content())
                        .addForegroundColorSpan(DisplayUtils.getColor(R.color.text2))
                        .execute(replyContentTv);
            }
            // The lambda reads the user id through the captured post data at click time. It is
            // replaced on every bind, so the avatar follows the latest data.
            avatarIv.setOnClickListener(v -> GoTo.toOtherPeopleCenter(mContext, comuPostData.getReply().getUser_id()));
        }
    }
}
