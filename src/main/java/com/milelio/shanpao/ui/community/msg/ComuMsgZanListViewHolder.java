/*
 * Binds one like-message row: the liker's avatar, verified badge, name and time, plus the liked
 * post's author and text. It also shows a thumbnail and a line saying whether a comment or the
 * post was liked. INIT looks up the views once per row and registers the avatar click. setData
 * stores the bean in comuFavBean and fills every view, and onClick reads that stored bean to open
 * the liker's profile. Because rows are recycled, each bind sets visibility explicitly in every
 * branch.
 */
package com.milelio.shanpao.ui.community.msg;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.tool.SpanUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.TextUtil;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.bean.ComuMsgBean;
import com.milelio.shanpao.ui.community.bean.ComuPostPicBean;
import com.milelio.shanpao.ui.community.label.business.parser.NormalParser;
import com.milelio.shanpao.ui.community.post.ClickSpanUtils;
import com.milelio.shanpao.ui.community.post.User;

public class ComuMsgZanListViewHolder extends CommonViewHolder<ComuMsgBean> implements View.OnClickListener {

    private RoundImageView iv_user;
    private ImageView img_v_icon;
    private TextView tv_username;
    private TextView tv_time;

    private TextView tv_msg;
    private RectImageView iv_show;
    private ImageView iv_tag;
    private ImageView iv_tag_mask;

    private TextView tv_post_username;
    private TextView tv_post_content;
    private RelativeLayout layout_show;

    private TextView reply;
    private SpanUtils mSpanUtils;
    /**
     * The bean last bound by setData; it stays null until the first bind, which onClick guards
     * against.
     */
    ComuMsgBean comuFavBean;

    @Override
    protected int getContentView() {
        return R.layout.comu_msg_zan_item;
    }

    @Override
    protected void INIT(View convertView) {

        iv_user = convertView.findViewById(R.id.iv_user);
        img_v_icon = convertView.findViewById(R.id.img_v_icon);
        tv_username = convertView.findViewById(R.id.tv_username);
        tv_time = convertView.findViewById(R.id.tv_time);

        tv_msg = convertView.findViewById(R.id.tv_msg);
        iv_show = convertView.findViewById(R.id.iv_show);
        iv_tag_mask = convertView.findViewById(R.id.iv_tag_mask);
        iv_tag = convertView.findViewById(R.id.iv_tag);
        layout_show = convertView.findViewById(R.id.layout_show);
        tv_post_username = convertView.findViewById(R.id.tv_post_username);
        tv_post_content = convertView.findViewById(R.id.tv_post_content);

        iv_user.setOnClickListener(this);
        reply = convertView.findViewById(R.id.reply);

        mSpanUtils = SpanUtils.build(mContext);
    }

    @Override
    public void setData(ComuMsgBean comuFavBean, int position) {
        this.comuFavBean = comuFavBean;
        /**
         * 1.显示头像
         * 2.显示加V图标
         * 3.显示用户名字
         * 4.显示时间
         */
        DisplayUtil.displayHead(comuFavBean.getHit_info().getAvatar_src(), iv_user);
        // An empty verified-badge URL hides the badge; otherwise the badge is shown and loaded
        // from that URL.
        if (TextUtils.isEmpty(comuFavBean.getHit_info().getV_url())) {
            img_v_icon.setVisibility(View.GONE);
        } else {
            img_v_icon.setVisibility(View.VISIBLE);
            DisplayUtil.display11(comuFavBean.getHit_info().getV_url(), img_v_icon, R.color.transparent);
        }

        tv_username.setText(comuFavBean.getHit_info().getNickname());
        tv_time.setText(SportUtils.convertTimeToString2(comuFavBean.getHit_info().getAdd_time()));

        tv_post_username.setText(comuFavBean.getPost_info().nickname);
        // The post contents go through NormalParser and are set as a plain String via toString.
        tv_post_content.setText(new NormalParser().convert(comuFavBean.getPost_info().contents, null).toString());

        // 显示图片优先级，缩略显示；动态里没有可显示的图片时显示发帖人头像
        //视频 > 运动 > gif > 图片 > post_info里面的avatar_src
        showPic(comuFavBean);


        // hit_type 0 means a comment was liked, so the reply line shows the comment's author, the
        // user it replied to and its text. Any other value means the post itself was liked and the
        // reply line is hidden, so a recycled row never keeps a stale reply.
        if (comuFavBean.getHit_info().getHit_type() == 0) {
            tv_msg.setText("赞了你的评论");
            reply.setVisibility(View.VISIBLE);
            ClickSpanUtils.getInstance().setReplyText(reply, new User(comuFavBean.getReply_info().getUser_id(),
                            comuFavBean.getReply_info().getNickname()),
                    new User(comuFavBean.getReply_info().getUser_id_replyto(), comuFavBean.getReply_info().getNickname_replyto()),
                    comuFavBean.getReply_info().getContents());
        } else {
            tv_msg.setText("赞过了这条动态");
            reply.setVisibility(View.GONE);
        }
    }

    private void showPic(ComuMsgBean comuFavBean) {
        // Branches are tried in order: video, motion (a motion id of 0 counts as none), GIF, first
        // picture, then the author's avatar. Every branch shows layout_show, but only video and
        // GIF show the tag icon and its mask.
        if (comuFavBean.getPost_info().data != null) {
            if (comuFavBean.getPost_info().data.getVideo() != null && comuFavBean.getPost_info().data.getVideo().size() > 0) {
                layout_show.setVisibility(View.VISIBLE);
                iv_tag.setVisibility(View.VISIBLE);
                iv_tag_mask.setVisibility(View.VISIBLE);
                DisplayUtil.display44(comuFavBean.getPost_info().data.getVideo().get(0).getPic_src(), iv_show);
                BitmapCache.display(R.drawable.comu_play, iv_tag);
            } else if (comuFavBean.getPost_info().data.getMotion_data() != null &&
                    comuFavBean.getPost_info().data.getMotion_data().getMotion_id() != 0) {
                layout_show.setVisibility(View.VISIBLE);
                iv_tag.setVisibility(View.GONE);
                iv_tag_mask.setVisibility(View.GONE);
                DisplayUtil.displaySport(comuFavBean.getPost_info().data.getMotion_data().getMotion_id(), iv_show);
            } else if (comuFavBean.getPost_info().data.getPic() != null && !comuFavBean.getPost_info().data.getPic().isEmpty()) {
                // Scans all pictures for the first GIF; for example, pics [a.jpg, b.gif] shows
                // b.gif with the GIF tag and returns early.
                for (ComuPostPicBean picBean : comuFavBean.getPost_info().data.getPic()) {
                    if (TextUtil.isGif(picBean.getSrc())) {
                        layout_show.setVisibility(View.VISIBLE);
                        iv_tag.setVisibility(View.VISIBLE);
                        iv_tag_mask.setVisibility(View.VISIBLE);
                        DisplayUtil.display44(picBean.getSrc(), iv_show);
                        BitmapCache.display(R.drawable.comu_gif_tag, iv_tag);
                        return;
                    }
                }
                // When no GIF is found, the first picture is shown without a tag; for example,
                // [a.jpg, c.jpg] shows a.jpg.
                layout_show.setVisibility(View.VISIBLE);
                iv_tag.setVisibility(View.GONE);
                iv_tag_mask.setVisibility(View.GONE);
                DisplayUtil.display44(comuFavBean.getPost_info().data.getPic().get(0).getSrc(), iv_show);
            } else {
                layout_show.setVisibility(View.VISIBLE);
                iv_tag.setVisibility(View.GONE);
                iv_tag_mask.setVisibility(View.GONE);
                DisplayUtil.display44(comuFavBean.getPost_info().avatar_src, iv_show);
            }
        } else {
            // Without a data block, the post author's avatar becomes the thumbnail.
            layout_show.setVisibility(View.VISIBLE);
            iv_tag.setVisibility(View.GONE);
            iv_tag_mask.setVisibility(View.GONE);
            DisplayUtil.display44(comuFavBean.getPost_info().avatar_src, iv_show);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the avatar view registers this listener in INIT, so it is the only case handled.
        switch (v.getId()) {
            case R.id.iv_user:
                // Ignores taps that arrive before any bean is bound.
                if (comuFavBean == null) return;
                // 统计点击某条赞的头像
                Analy.onEvent("message_good_head");
                Long userid = Long.valueOf(comuFavBean.getHit_info().getUser_id());
                GoTo.toOtherPeopleCenter(mContext, userid);
                break;
        }
    }
}
