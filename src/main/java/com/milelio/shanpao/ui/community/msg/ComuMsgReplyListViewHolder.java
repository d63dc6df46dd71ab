/*
 * Binds one reply-message row. The row shows the replier's avatar, badge, name and time, a
 * two-color summary of the reply, and, for replies to a comment, a quoted line. Below that is a
 * preview of the original post with a thumbnail. setData writes to the views that INIT looks up,
 * so it must run after INIT; it also stores the bean that onClick reads. A tap on the avatar opens
 * the replier's profile, and any other tap opens a reply or post detail screen chosen by
 * replied_post_pid.
 */
package com.milelio.shanpao.ui.community.msg;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.TextUtil;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.bean.ComuMsgBean;
import com.milelio.shanpao.ui.community.bean.ComuPostPicBean;
import com.milelio.shanpao.ui.community.label.business.parser.NormalParser;
import com.milelio.shanpao.ui.community.reply.activity.ComuPostReplyDetailActivity;

public class ComuMsgReplyListViewHolder extends CommonViewHolder<ComuMsgBean> implements OnClickListener {

    /**
     * Bean from the last setData call; onClick reads it to pick its target.
     */
    ComuMsgBean comuFavBean;

    private RoundImageView iv_user;
    private ImageView img_v_icon;
    private TextView tv_username, tv_msg, tv_time;
    private RectImageView iv_show;
    private ImageView iv_tag_mask, iv_tag;
    private RelativeLayout layout_show;
    private TextView tv_post_username, tv_post_content;
    private TextView tv_msg_reply;
    private LinearLayout mOriginPostContainer;

    @Override
    protected int getContentView() {
        return R.layout.comu_msg_reply_item;
    }

    @Override
    protected void INIT(View convertView) {
        iv_user = (RoundImageView) convertView.findViewById(R.id.iv_user);
        img_v_icon = (ImageView) convertView.findViewById(R.id.img_v_icon);
        tv_username = (TextView) convertView.findViewById(R.id.tv_username);
        tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
        iv_show = (RectImageView) convertView.findViewById(R.id.iv_show);
        iv_tag_mask = (ImageView) convertView.findViewById(R.id.iv_tag_mask);
        iv_tag = (ImageView) convertView.findViewById(R.id.iv_tag);
        layout_show = (RelativeLayout) convertView.findViewById(R.id.layout_show);

        tv_post_username = (TextView) convertView.findViewById(R.id.tv_post_username);
        tv_post_content = (TextView) convertView.findViewById(R.id.tv_post_content);
        tv_msg_reply = (TextView) convertView.findViewById(R.id.tv_msg_reply);

        mOriginPostContainer = (LinearLayout) convertView.findViewById(R.id.ll_origin_post);

        iv_user.setOnClickListener(this);
        mOriginPostContainer.setOnClickListener(this);
        convertView.setOnClickListener(this);
    }

    /**
     * myLIst is the adapter's type. A value of 1 selects the wording with "你", and any other value
     * selects the plain wording.
     */
    public void setData(ComuMsgBean data, int position, int myLIst) {
        this.comuFavBean = data;
        DisplayUtil.displayHead(data.getReply_info().getAvatar_src(), iv_user);
        if (TextUtils.isEmpty(data.getReply_info().getV_url())) {
            img_v_icon.setVisibility(View.GONE);
        } else {
            img_v_icon.setVisibility(View.VISIBLE);
            DisplayUtil.display11(data.getReply_info().getV_url(), img_v_icon, R.color.transparent);
        }
        tv_username.setText(data.getReply_info().getNickname());
        tv_time.setText(SportUtils.convertTimeToString2(data.getReply_info().getAdd_time()));

        //表示直接回复
        if (data.getReply_info().getReplied_id() == 0) {
            if (myLIst == 1) {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append("评论了你: ");
                // "评论了你: " is five characters plus a space. Grey therefore covers 0 to 6, and the
                // dark color runs from 6 to 6 plus the content length; content "ok" ends at 8.
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(data.getReply_info().getContents());
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 5 + 1, data.getReply_info().getContents().length() + 5 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_msg.setText(sb);
            } else {
                SpannableStringBuilder sb = new SpannableStringBuilder("评论了: " + data.getReply_info().getContents());
                // "评论了: " is four characters plus a space, so the split point is 5.
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 4 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 4 + 1, data.getReply_info().getContents().length() + 4 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_msg.setText(sb);
            }
            tv_msg_reply.setVisibility(View.GONE);
        } else {//表示回复的是对方的评论
            if (myLIst == 1) {
                SpannableStringBuilder sb = new SpannableStringBuilder("回复了你: " + data.getReply_info().getContents());
                // Same split at 6 as the direct-reply case, since "回复了你: " also has six
                // characters.
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 5 + 1, data.getReply_info().getContents().length() + 5 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_msg.setText(sb);
            } else {
                SpannableStringBuilder sb = new SpannableStringBuilder("回复了: " + data.getReply_info().getContents());
                // "回复了: " has five characters, so the split is at 5.
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 4 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 4 + 1, data.getReply_info().getContents().length() + 4 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_msg.setText(sb);
            }

            tv_msg_reply.setVisibility(View.VISIBLE);
            // The quoted line is nickname, ": " and the replied content. The blue span covers the
            // nickname plus the colon and space, and the dark span covers the content. A
            // 3-character nickname splits at 3+1+1 = 5.
            SpannableStringBuilder sb = new SpannableStringBuilder(data.getReply_info().getReplied_nickname() + ": " + data.getReply_info().getReplied_content());

            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF477bad")), 0, data.getReply_info().getReplied_nickname().length() + 1 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), data.getReply_info().getReplied_nickname().length() + 1 + 1, data.getReply_info().getReplied_content().length() + data.getReply_info().getReplied_nickname().length() + 1 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_msg_reply.setText(sb);
        }

        // The row view is recycled, so the post preview is rewritten on every bind.
        showPostInfo(data);
    }

    /**
     * Fills the original-post block, choosing the thumbnail in priority order. First comes the
     * first video's cover with the play badge, then the image for a non-zero motion id without a
     * badge. Next is the first GIF among the pictures with the GIF badge, else the first picture.
     * The author's avatar is the fallback. Each branch sets all three visibility flags itself,
     * because a recycled row may still carry the previous item's state.
     */
    private void showPostInfo(ComuMsgBean data) {
        tv_post_username.setText(data.getPost_info().nickname);
        NormalParser normalParser = new NormalParser();
        // NormalParser turns newlines into <br/> and each pair of spaces into two &nbsp; before
        // HTML parsing. toString then drops any spans, so the post shows as plain text.
        Spanned text = normalParser.convert(data.getPost_info().contents, null);
        tv_post_content.setText(text.toString());

        if (data.getPost_info().data != null) {
            if (data.getPost_info().data.getVideo() != null && data.getPost_info().data.getVideo().size() > 0) {
                layout_show.setVisibility(View.VISIBLE);
                iv_tag.setVisibility(View.VISIBLE);
                iv_tag_mask.setVisibility(View.VISIBLE);
                DisplayUtil.display44(data.getPost_info().data.getVideo().get(0).getPic_src(), iv_show);
                BitmapCache.display(R.drawable.comu_play, iv_tag);
                return;
            }

            if (data.getPost_info().data.getMotion_data() != null && data.getPost_info().data.getMotion_data().getMotion_id() != 0) {
                layout_show.setVisibility(View.VISIBLE);
                iv_tag.setVisibility(View.GONE);
                iv_tag_mask.setVisibility(View.GONE);
                DisplayUtil.displaySport(data.getPost_info().data.getMotion_data().getMotion_id(), iv_show);
                return;
            }

            if (data.getPost_info().data.getPic() != null && data.getPost_info().data.getPic().size() > 0) {
                // The loop returns at the first GIF, so a GIF anywhere in the list wins over
                // earlier still pictures.
                for (ComuPostPicBean picBean : data.getPost_info().data.getPic()) {
                    if (TextUtil.isGif(picBean.getSrc())) {
                        layout_show.setVisibility(View.VISIBLE);
                        iv_tag.setVisibility(View.VISIBLE);
                        iv_tag_mask.setVisibility(View.VISIBLE);
                        DisplayUtil.display44(picBean.getSrc(), iv_show);
                        BitmapCache.display(R.drawable.comu_gif_tag, iv_tag);
                        return;
                    }
                }
                layout_show.setVisibility(View.VISIBLE);
                iv_tag.setVisibility(View.GONE);
                iv_tag_mask.setVisibility(View.GONE);
                // No GIF was found, so the first picture is shown with the badge hidden.
                DisplayUtil.display44(data.getPost_info().data.getPic().get(0).getSrc(), iv_show);
                return;
            }

        }
        // Reached when the post has no media data, or when data exists but has no video, motion id
        // or pictures.
        layout_show.setVisibility(View.VISIBLE);
        iv_tag.setVisibility(View.GONE);
        iv_tag_mask.setVisibility(View.GONE);
        DisplayUtil.display44(data.getPost_info().avatar_src, iv_show);
    }

    @Override
    public void onClick(View v) {
        // Only the avatar is matched by id. The post block and the row itself both take the else
        // branch.
        if (v.getId() == R.id.iv_user) {
            if (comuFavBean == null || comuFavBean.getReply_info() == null) {
                return;
            }
            Analy.onEvent("message_review_head");
            GoTo.toOtherPeopleCenter(mContext, Long.valueOf(comuFavBean.getReply_info().getUser_id()));
        } else {
            // Without idparams, or with a post id of 0, there is no target and the tap does
            // nothing.
            if (comuFavBean.getReply_info().getIdparams() == null || comuFavBean.getReply_info().getIdparams().getPost_id() == 0) {
                return;
            }
            Analy.onEvent("message_review_details");
            // A positive replied_post_pid opens the reply detail screen with post_id and post_pid.
            // Zero or a negative value opens the post detail screen with true as its flag.
            if (comuFavBean.getReply_info().getIdparams().getReplied_post_pid() > 0) {
                ComuPostReplyDetailActivity.launch(mContext, comuFavBean.getReply_info().getIdparams().getPost_id(), comuFavBean.getReply_info().getIdparams().getPost_pid());
            } else {
                Comu.toPostDetailReplyTopActivity(mContext, comuFavBean.getReply_info().getIdparams().getPost_id(), true);
            }
        }
    }

}
