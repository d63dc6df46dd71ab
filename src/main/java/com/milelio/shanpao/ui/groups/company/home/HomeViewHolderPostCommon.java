/*
 * Binds one community post card in a home feed list. INIT looks up every child view once and wires
 * the click listeners. refreshView fills those views from the card held in the inherited homeType
 * each time the holder shows a post. It derives the author row, visibility label, follow or delete
 * control, body text with topic and link spans, like and comment counts, and up to two comment
 * previews from that card's fields. Clicks go through onClick by view id to navigation, follow,
 * delete and like actions, and liking runs through postZan, which uses isZanPost to ignore repeat
 * taps while a request is pending.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.EmojiconSpan;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.DrawableUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuNet;
import com.milelio.shanpao.ui.community.ComuShareUtils;
import com.milelio.shanpao.ui.dynamic.event.DynamicCommentEvent;
import com.milelio.shanpao.ui.dynamic.request.DynamicPostZanRequest;
import com.milelio.shanpao.ui.medal.ui.MedalWallActivity;

import de.greenrobot.event.EventBus;

/**
 * The holder is its own click listener for the avatar, medal, like, comment, share, follow,
 * delete, content and preview views, so onClick reads whichever card is bound at tap time.
 */
public class HomeViewHolderPostCommon extends HomeViewHolder implements View.OnClickListener {

    private RoundImageView img_user;
    private ImageView img_v_icon;

    private TextView tv_time;
    private LinearLayout ly_name;
    private TextView tv_content, tv_content_top,
            tv_address, tv_no_public_comment_count,
            tv_is_public, tv_zan_count;
    private TextView tv_comment, tv_share;
    private TextView tv_zan;
    protected ImageView iv_delete;
    protected LinearLayout ll_comu_zan_count;
    protected TextView tv_follow;
    private LinearLayout layout_bg;
    private ImageView iv_recommend_icon;
    private TextView mTvDot;
    private TextView mTvProfession;
    private ImageView mIvMedal;
    private ImageView mIvVip;
    private TextView mTvAllComments;
    private TextView mTvFirstUser;
    private TextView mTvSecondUser;
    /**
     * Link target for linkspan; setContent sets it only when the card carries a non-empty URL, and
     * it is read when the link span is tapped.
     */
    private String mUrl;
    /**
     * Separator between the like count and the private comment count; refreshView leaves it
     * visible only when both counts are shown.
     */
    protected View tip_view;

    /**
     * Draws in the dynamic_link1 color without underline and opens the topic of the bound card's
     * thread_id on tap, reading homeType at click time rather than at creation.
     */
    private ClickableSpan clickspan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(DisplayUtils.getColor(R.color.dynamic_link1));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Comu.toTopicDetailactivity(mContext, homeType.card.thread_id);
        }
    };

    @Override
    protected int getContentView() {
        // Layout resource whose child ids INIT looks up below.
        return R.layout.dynamic_item_card;
    }

    @Override
    protected void INIT(View v) {
        // Tapping the item outside its child controls opens the post detail screen; the card id is
        // narrowed to int for that call.
        v.setOnClickListener(view->GoTo.toDynamicDetailActivityNew(mContext,(int) homeType.card.id));

        img_user = (RoundImageView) v.findViewById(R.id.img_user);
        img_v_icon = (ImageView) v.findViewById(R.id.iv_auth);
        ly_name = (LinearLayout) v.findViewById(R.id.ly_name);
        tv_time = (TextView) v.findViewById(R.id.tv_time);
        tv_follow = (TextView) v.findViewById(R.id.tv_follow);
        layout_bg = (LinearLayout) v.findViewById(R.id.layout_bg);
        iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
        tv_is_public = (TextView) v.findViewById(R.id.tv_is_public);
        iv_recommend_icon = (ImageView) v.findViewById(R.id.iv_recommend_icon);
        mTvDot = v.findViewById(R.id.tv_dot);
        mTvProfession = v.findViewById(R.id.tv_user_profession);
        mIvMedal = v.findViewById(R.id.iv_medal);
        mIvVip = v.findViewById(R.id.iv_vip);
        tv_content = (TextView) v.findViewById(R.id.tv_content);
        tv_content_top = (TextView) v.findViewById(R.id.tv_content_top);
        tv_address = (TextView) v.findViewById(R.id.tv_address);
        tv_zan = (TextView) v.findViewById(R.id.tv_zan);
        tv_zan_count = (TextView) v.findViewById(R.id.tv_zan_count);
        ll_comu_zan_count = (LinearLayout) v.findViewById(R.id.ll_comu_zan_count);
        tv_no_public_comment_count = (TextView) v.findViewById(R.id.tv_comment_count_no_public);
        tip_view = v.findViewById(R.id.tip_view);
        tv_comment = (TextView) v.findViewById(R.id.tv_comment);
        tv_share = (TextView) v.findViewById(R.id.tv_share);
        mTvAllComments = v.findViewById(R.id.tv_comment_count);
        mTvFirstUser = v.findViewById(R.id.tv_user_first);
        mTvSecondUser = v.findViewById(R.id.tv_user_second);
        mTvFirstUser.setOnClickListener(this);
        mTvSecondUser.setOnClickListener(this);

        img_user.setOnClickListener(this);
        tv_zan.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        mIvMedal.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        // Stays hidden until refreshView decides from is_follow whether the follow button belongs
        // on this card.
        tv_follow.setVisibility(View.GONE);
        //内容可点击
        tv_content.setOnClickListener(this);
        tv_content.setLongClickable(false);
        // LinkMovementMethod is what delivers taps to the ClickableSpan topic and link spans that
        // setContent adds; without it those spans render but do nothing. Long clicks are turned
        // off for the text.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        //置顶内容
        tv_content_top.setOnClickListener(this);
        tv_content_top.setLongClickable(false);
        tv_content_top.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        // Clicks can arrive before the first bind, so nothing runs without a bound card.
        if(homeType==null||homeType.card==null){
            return;
        }
        switch (view.getId()) {
            case R.id.img_user:
                GoTo.toOtherPeopleCenter(mContext, homeType.card.user_id);
                EventBus.getDefault().post(new DynamicCommentEvent(false));
                break;

            case R.id.iv_medal:
                MedalWallActivity.launchActivity(mContext, homeType.card.user_id);
                break;
            case R.id.iv_delete: {
                // Deletion runs only after the user confirms the alert; cancel does nothing.
                AutoAlert.getAlert(mContext, new AutoAlert.OnClick() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                doDelete();
                            }
                        })
                        .setContentText(R.string.is_delete)
                        .show();
                break;
            }
            case R.id.tv_content:
                Comu.toPostDetailActivity(mContext, homeType.card.id);
                break;
            case R.id.tv_content_top:
                Comu.toPostDetailActivity(mContext, homeType.card.id);
                break;
            case R.id.tv_comment:
                MiguMonitor.onEvent("2020051");
                // The two extra flags set this entry apart from the plain content tap, which uses
                // the two-argument overload.
                Comu.toPostDetailActivity(mContext, homeType.card.id, true, true);
                break;

            case R.id.tv_zan:
                // A like request for this post is already pending; further taps are ignored until
                // a callback resets isZanPost to 0.
                if (isZanPost == homeType.card.id) {
                    return;
                }
                MiguMonitor.onEvent("2020052");
                isZanPost = (int) homeType.card.id;
                // Passes the current is_hits so postZan can send the opposite action.
                postZan((int) homeType.card.id, homeType.card.is_hits);
                break;

            case R.id.tv_share:
                // Visitors get a prompt dialog and the share does not go ahead.
                if (Comu.showDialogIfIsVisitor(mContext)) {
                    return;
                }
                MiguMonitor.onEvent("2020050");
                ComuShareUtils.share((Activity) mContext, homeType.card, 0);
                break;
            case R.id.tv_follow:
                if (Comu.showDialogIfIsVisitor(mContext)) {
                    return;
                }
                MiguMonitor.onEvent("2020049");
                // is_follow 1 or 2 sends action 0, and 0 sends action 1. In both cases the button
                // is hidden at once without waiting for the reply, and the card's is_follow field
                // is not changed here.
                if (homeType.card.is_follow == 1 || homeType.card.is_follow == 2) {
                    ComuNet.postFollow(homeType.card.user_id, 0, null);
                    tv_follow.setVisibility(View.GONE);
                } else if (homeType.card.is_follow == 0) {
                    ComuNet.postFollow(homeType.card.user_id, 1, null);
                    tv_follow.setVisibility(View.GONE);
                }
                break;

            // These three views share one action: open the post detail with the second flag set.
            case R.id.tv_comment_count:
            case R.id.tv_user_first:
            case R.id.tv_user_second:
                if (Comu.showDialogIfIsVisitor(mContext)) {
                    return;
                }
                Comu.toPostDetailActivity(mContext, homeType.card.id, false, true);
                break;

        }

    }

    private void doDelete() {
        // Only sends the delete request; the card and list are not changed here.
        ComuNet.deletePost(homeType.card.id);
    }

    /**
     * User ids of the first and second comment previews, filled by refreshView from the preview
     * list.
     */
    private int mFirstUserId = 0;
    private int mSecondUserId = 0;

    /**
     * Rebuilds the body text of the chosen view from the card: contents first, then a topic prefix
     * inserted at the front, then an optional link icon and title appended at the end. Example:
     * contents "hi", thread_title "run" and a link with an empty title give "#run#hi". That is
     * followed by two spaces with the icon span on the second, a space, the super_link string
     * under linkspan, and a trailing space.
     */
    private void setContent(TextView tv_content) {
        // The EDITABLE buffer type lets getEditableText return an editable for the inserts and
        // spans below. Clearing first drops the text and spans of the previously bound card.
        tv_content.setText("", TextView.BufferType.EDITABLE);
        if (!TextUtils.isEmpty(homeType.card.contents)) {
            tv_content.setText(homeType.card.contents, TextView.BufferType.EDITABLE);
        }
        if (!TextUtils.isEmpty(homeType.card.thread_title)) {
            String thread = SportUtils.toString("#", homeType.card.thread_title, "#");
            // Inserting at index 0 shifts the contents right, so the topic span covers exactly 0
            // to thread.length().
            tv_content.getEditableText().insert(0, thread);
            tv_content.getEditableText().setSpan(threadClick, 0, thread.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (homeType.card.data.getUrl() != null && !TextUtils.isEmpty(homeType.card.data.getUrl().getUrl())) {
            mUrl = homeType.card.data.getUrl().getUrl();
            tv_content.append("  ");
            // The icon span covers only the last character, the second of the two appended spaces,
            // so the drawable is drawn in place of that space at the current text size.
            tv_content.getEditableText().setSpan(new EmojiconSpan(mContext, R.drawable.dynamic_link, (int) tv_content.getTextSize(), 1, (int) this.tv_content.getTextSize()), tv_content.getText().length() - 1, tv_content.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content.append(" ");
            String linkText;
            if (TextUtils.isEmpty(homeType.card.data.getUrl().getTitle())) {
                linkText = SportUtils.toString(R.string.super_link);
            } else {
                linkText = homeType.card.data.getUrl().getTitle();
            }
            tv_content.append(linkText);
            // The span range is taken from the current length so it covers exactly the link title
            // just appended.
            tv_content.getEditableText().setSpan(linkspan, tv_content.getText().length() - linkText.length(), tv_content.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content.append(" ");
        }
        // The background depends on isOriginalPost and is set on mView rather than on the text
        // view.
        if (homeType.card.isOriginalPost) {
            mView.setBackgroundResource(R.color.skin_content_background);
        } else {
            mView.setBackgroundResource(R.color.skin_content_foreground);

        }

    }

    /**
     * Colors the "#title#" prefix in the username color and opens that topic on tap.
     */
    private ClickableSpan threadClick = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(DisplayUtils.getColor(R.color.dynamic_username));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Comu.toTopicDetailactivity(mContext, homeType.card.thread_id);
        }
    };


    /**
     * Opens mUrl in the web screen; setContent attaches it only after storing a URL.
     */
    private ClickableSpan linkspan = new ClickableSpan() {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(DisplayUtils.getColor(R.color.dynamic_link2));
            ds.setUnderlineText(false);
        }


        @Override
        public void onClick(View widget) {
            GoTo.toWebShareNoActivity(mContext, mUrl);
        }
    };

    /**
     * Runs on every bind and again after a successful like, so each view's state must be set on
     * every path or the previous card's state stays visible.
     */
    @Override
    protected void refreshView() {
        DisplayUtil.displayHead(homeType.card.avatar_src, img_user);
        // The badge image shows only when v_url is non-empty.
        if (TextUtils.isEmpty(homeType.card.v_url)) {
            img_v_icon.setVisibility(View.GONE);
        } else {
            img_v_icon.setVisibility(View.VISIBLE);
            DisplayUtil.display11(homeType.card.v_url, img_v_icon, R.color.transparent);
        }

        // The public or private label appears only on the current user's own posts. show_public 0
        // and 1 show their label and icon, 2 hides it, and any other value leaves the view as last
        // set.
        if (homeType.card.user_id == UserInfo.get().getUser_id()) {
            switch (homeType.card.show_public) {
                case 0:
                    //不公开
                    tv_is_public.setVisibility(View.VISIBLE);
                    tv_is_public.setText(R.string.dynamic_post_private);
                    tv_is_public.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.dynamic_post_private), null, null, null);

                    break;
                case 1:
                    //公开
                    tv_is_public.setVisibility(View.VISIBLE);
                    tv_is_public.setText(R.string.dynamic_post_public);
                    tv_is_public.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.dynamic_post_public), null, null, null);

                    break;
                case 2:
                    tv_is_public.setVisibility(View.GONE);
                    break;
            }
        } else {
            tv_is_public.setVisibility(View.GONE);
        }
        // show_public 0 replaces the posting time with a fixed literal label for every author, not
        // only the owner.
        if (homeType.card.show_public == 0) {
            tv_time.setText("等待审核");
        } else {
            tv_time.setText(SportUtils.convertTimeToString2(homeType.card.add_time));
        }

        if (homeType.card.is_recommend == 1) {
            iv_recommend_icon.setVisibility(View.VISIBLE);
        } else {
            iv_recommend_icon.setVisibility(View.GONE);
        }
        //该用户是否被当前用户关注
        switch (homeType.card.is_follow) {
            // is_follow -1 shows the delete button instead of follow, 0 shows the follow button,
            // and 1 or 2 hide both. This must run before the name width block below, which reads
            // iv_delete's visibility.
            case -1:
                tv_follow.setVisibility(View.GONE);
                showDelete();
                break;
            case 0:
                showFollow();
                tv_follow.setSelected(true);
                break;
            case 1:
            case 2:
                tv_follow.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
                break;
        }
        // The name view is rebuilt on every bind, so the container is emptied first so names from
        // earlier cards do not pile up.
        ly_name.removeAllViews();
        // nameNum marks where the nickname ends within userNickName, and the profession spans
        // below start there.
        int nameNum = 0;
        StringBuilder userNickName = new StringBuilder();
        if (!TextUtils.isEmpty(homeType.card.nickname)) {
            nameNum = homeType.card.nickname.length();
            userNickName.append(homeType.card.nickname);
        }
        if (!TextUtils.isEmpty(homeType.card.profession)) {
            mTvDot.setVisibility(View.VISIBLE);
            mTvProfession.setVisibility(View.VISIBLE);
            // The profession goes in its own view with a leading space, after the dot separator.
            mTvProfession.setText(" " + SportUtils.format(R.string.user_profession, homeType.card.profession));
        } else {
            mTvDot.setVisibility(View.GONE);
            mTvProfession.setVisibility(View.GONE);
        }
        SpannableString spannableString = (new SpannableString(userNickName));
        if (!TextUtils.isEmpty(homeType.card.profession)) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#487CAE")), nameNum, userNickName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), nameNum, userNickName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        TextView tv_name = new TextView(mContext);
        tv_name.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv_name.setEllipsize(TextUtils.TruncateAt.END);
        tv_name.setMaxLines(1);
        tv_name.setTextColor(Color.parseColor("#333333"));
        tv_name.setTextSize(16);

        // For own posts the name's max width leaves room for the label and delete button. With the
        // delete button it reserves 210 dp for private and 200 dp for public; without it, 180 and
        // 170. Example: at 1080 px wide and 3 px per dp, a private post with delete gets 1080 -
        // 630 = 450 px. Other authors and show_public 2 get no max width.
        if (homeType.card.user_id == UserInfo.get().getUser_id()) {
            switch (homeType.card.show_public) {
                case 0: {
                    if (iv_delete.getVisibility() == View.VISIBLE) {
                        tv_name.setMaxWidth(DimensionUtils.getScreenWidth() - DimensionUtils.getPixelFromDp(210));
                    } else {
                        tv_name.setMaxWidth(DimensionUtils.getScreenWidth() - DimensionUtils.getPixelFromDp(180));
                    }
                    break;
                }
                case 1: {
                    if (iv_delete.getVisibility() == View.VISIBLE) {
                        tv_name.setMaxWidth(DimensionUtils.getScreenWidth() - DimensionUtils.getPixelFromDp(200));
                    } else {
                        tv_name.setMaxWidth(DimensionUtils.getScreenWidth() - DimensionUtils.getPixelFromDp(170));
                    }
                    break;
                }
            }
        }
        tv_name.setText(spannableString);
        ly_name.addView(tv_name);

        // The medal and VIP icons show only for non-empty URLs and are requested at 40 by 40.
        if (homeType.card.medal_icon != null && !homeType.card.medal_icon.isEmpty()) {
            mIvMedal.setVisibility(View.VISIBLE);
            DisplayUtil.display(homeType.card.medal_icon, mIvMedal, R.drawable.default_item, 40, 40);
        } else {
            mIvMedal.setVisibility(View.GONE);
        }
        if (homeType.card.vip_icon != null && !homeType.card.vip_icon.isEmpty()) {
            mIvVip.setVisibility(View.VISIBLE);
            DisplayUtil.display(homeType.card.vip_icon, mIvVip, R.drawable.default_item, 40, 40);
        } else {
            mIvVip.setVisibility(View.GONE);
        }

        // With no contents both body views are hidden and setContent is skipped, so no topic or
        // link is shown either. Posts with pictures use tv_content and posts without use
        // tv_content_top, hiding the other.
        if (TextUtils.isEmpty(homeType.card.contents)) {
            tv_content.setVisibility(View.GONE);
            tv_content_top.setVisibility(View.GONE);
        } else {
            if (homeType.card.data.getPic() != null && homeType.card.data.getPic().size() > 0) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content_top.setVisibility(View.GONE);
                setContent(tv_content);
            } else {
                tv_content.setVisibility(View.GONE);
                tv_content_top.setVisibility(View.VISIBLE);
                setContent(tv_content_top);
            }
        }
        if (!TextUtils.isEmpty(homeType.card.position)) {
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText(homeType.card.position);
        } else {
            tv_address.setVisibility(View.GONE);
        }

        // tip_view ends visible only when hits_num > 0, reply_num > 0 and the comment previews are
        // not shown; every other path here or below sets it to GONE.
        if (homeType.card.hits_num > 0) {
            tv_zan_count.setVisibility(View.VISIBLE);
            tv_zan_count.setText(SportUtils.format(R.string.zan_count, homeType.card.hits_num));
        } else {
            tv_zan_count.setVisibility(View.GONE);
            tip_view.setVisibility(View.GONE);
        }


        // The private count is the alternative to the preview block further down: when sreplay is
        // present with show equal to 1, previews are shown instead of this count.
        if (homeType.card.reply_num > 0) {
            if (homeType.card.sreplay != null && homeType.card.sreplay.show == 1) {
                tv_no_public_comment_count.setVisibility(View.GONE);
                tip_view.setVisibility(View.GONE);
            } else {
                tv_no_public_comment_count.setVisibility(View.VISIBLE);
                if (homeType.card.hits_num > 0) {
                    tip_view.setVisibility(View.VISIBLE);
                }
                tv_no_public_comment_count.setText(SportUtils.format(R.string.comu_no_public_all_comments, homeType.card.reply_num));
            }
        } else {
            tv_no_public_comment_count.setVisibility(View.GONE);
            tip_view.setVisibility(View.GONE);
        }

        // is_hits 1 shows the liked icon; any other value shows the unliked one.
        if(homeType.card.is_hits==1){
            tv_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.comu_dynamic_list_zaned),null,null,null);
        }else{
            tv_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.comu_dynamic_list_unzan),null,null,null);
        }

        // Each preview row shows "nickname + tip + space" followed by the comment contents, with
        // the contents in gray from nameFirst.length() to the end. Example: a 3-character nickname
        // and a tip of t characters make the gray span start at 4 + t.
        if(homeType.card.reply_num>0) {
            if (homeType.card.sreplay != null && homeType.card.sreplay.show == 1) {
                mTvAllComments.setVisibility(View.VISIBLE);
                mTvAllComments.setText(SportUtils.format(R.string.comu_find_all_comments, homeType.card.reply_num));
                if(homeType.card.sreplay.list!=null){
                    // Two or more entries fill both rows; entries past the second are not shown.
                    if(homeType.card.sreplay.list.size() > 1){
                        mTvFirstUser.setVisibility(View.VISIBLE);
                        mTvSecondUser.setVisibility(View.VISIBLE);
                        String nameFirst = homeType.card.sreplay.list.get(0).nickname + mContext.getResources().getString(R.string.comu_user_comments_tip) + " ";
                        String contentFirst = homeType.card.sreplay.list.get(0).contents;
                        SpannableString nameFirstSpan = new SpannableString(nameFirst + contentFirst);
                        nameFirstSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), nameFirst.length(), nameFirstSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvFirstUser.setText(nameFirstSpan);
                        mFirstUserId = Integer.valueOf(homeType.card.sreplay.list.get(0).user_id);

                        String nameSecond = homeType.card.sreplay.list.get(1).nickname + mContext.getResources().getString(R.string.comu_user_comments_tip) + " ";
                        String contentSecond = homeType.card.sreplay.list.get(1).contents;
                        SpannableString nameSecondSpan = new SpannableString(nameSecond + contentSecond);
                        nameSecondSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), nameSecond.length(), nameSecondSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvSecondUser.setText(nameSecondSpan);
                        mSecondUserId = Integer.valueOf(homeType.card.sreplay.list.get(1).user_id);
                    }else if(homeType.card.sreplay.list.size() > 0){
                        mTvFirstUser.setVisibility(View.VISIBLE);
                        mTvSecondUser.setVisibility(View.GONE);
                        String nameFirst = homeType.card.sreplay.list.get(0).nickname + mContext.getResources().getString(R.string.comu_user_comments_tip) + " ";
                        String contentFirst = homeType.card.sreplay.list.get(0).contents;
                        SpannableString nameFirstSpan = new SpannableString(nameFirst + contentFirst);
                        nameFirstSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), nameFirst.length(), nameFirstSpan.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvFirstUser.setText(nameFirstSpan);
                        mFirstUserId = Integer.valueOf(homeType.card.sreplay.list.get(0).user_id);
                    }
                }
            } else {
                mTvAllComments.setVisibility(View.GONE);
                mTvFirstUser.setVisibility(View.GONE);
                mTvSecondUser.setVisibility(View.GONE);
            }
        }else{
            mTvAllComments.setVisibility(View.GONE);
            mTvFirstUser.setVisibility(View.GONE);
            mTvSecondUser.setVisibility(View.GONE);
        }
    }


    /**
     * Own-post state: delete button instead of follow.
     */
    private void showDelete() {
        tv_follow.setVisibility(View.GONE);
        iv_delete.setVisibility(View.VISIBLE);
    }

    /**
     * Not-yet-followed state: follow button instead of delete.
     */
    private void showFollow() {
        tv_follow.setVisibility(View.VISIBLE);
        iv_delete.setVisibility(View.GONE);
    }


    /**
     * Id of the post whose like request is pending, or 0 when none. onClick sets it before calling
     * postZan, and every callback resets it, whether the request succeeds or fails.
     */
    private int isZanPost = 0;

    /**
     * Sends a like toggle for post_id. action is 0 when the post is already liked (zan 1) and 1
     * otherwise, so a tap on a liked post unlikes it.
     */
    private void postZan(final int post_id, int zan) {

        int action = zan == 1 ? 0 : 1;
        DynamicPostZanRequest request = new DynamicPostZanRequest();
        UserInfo info = UserInfo.get();
        request.setUser_id(info.getUser_id());
        request.setUser_token(info.getUser_token());
        request.setPost_id(post_id);
        request.setAction(action);
        Request.post(mContext, request, new ResCallBack<DynamicPostZanRequest>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable error) {
                // Clearing the flag lets the user tap again after a failure; the card is left
                // unchanged.
                isZanPost = 0;
                ToastUtils.showShortToast(mContext, responseString);
            }

            @Override
            public void onSuccess(DynamicPostZanRequest response, String responseString) {
                // Only apply the result if it belongs to the post still marked in flight and the
                // holder still shows that post, so a reply arriving after the holder was bound to
                // another card never overwrites that card.
                if (response.getPost_id() == isZanPost && homeType.card.id == post_id) {
                    // The server's action and hit count become the card's is_hits and hits_num,
                    // and refreshView redraws the icon and count from them.
                    homeType.card.is_hits = response.getAction();
                    homeType.card.hits_num = response.getHits_num();
                    refreshView();
                }
                isZanPost = 0;
            }

            @Override
            public void onErrCode(String error_code, String responseString) {
                // Same reset as on failure, with the error code shown through Codes.
                isZanPost = 0;
                Codes.Show(mContext, error_code);
            }
        });
    }

    /**
     * Shortens text to about minLines lines and appends endText in the given color, or shows the
     * full text when isExpand is true. The work waits for a global layout callback because the
     * view width is only known after layout.
     */
    public void toggleEllipsize(Context context, final TextView textView, final int minLines,
                                final String originText, final String endText, final int endColorID, final boolean isExpand) {
        // Empty or null text registers no listener and leaves the view as it is.
        if (TextUtils.isEmpty(originText)) {
            return;
        }
        // 在一个View被渲染时添加监听，来处理逻辑
        textView.getViewTreeObserver().addOnGlobalLayoutListener(

                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        if (isExpand) {
                            textView.setText(originText, TextView.BufferType.EDITABLE);
                        } else {
                            // Padding is subtracted so only the text area's width counts.
                            int leftSize = textView.getPaddingLeft();
                            int rightSize = textView.getPaddingRight();

                            // 获取需要展示部分文字的画笔
                            TextPaint paint = textView.getPaint();

                            // 计算空余的宽度
                            float moreText = textView.getTextSize() * endText.length();
                            // 得到可用的宽度
                            float desired = textView.getWidth() - leftSize - rightSize;
                            // Pixel budget across all lines, less a rough reserve for the suffix
                            // of one text-size width per character of endText. Example: width
                            // 1000, padding 20 on each side, minLines 3, text size 40 and a
                            // 4-character endText give 960 * 3 - 160 = 2720.
                            float offsetY = desired * minLines - moreText;

                            // 按可用宽度截取文字
                            CharSequence ellipsizeStr = TextUtils.ellipsize(
                                    originText, paint, offsetY, TextUtils.TruncateAt.END);

                            // 截取后的文字比原内容短，说明内容超出了限定行数
                            if (ellipsizeStr.length() < originText.length()) {
                                // Reaching here means ellipsize returned fewer characters than the
                                // original, so the text was cut and the suffix is added after the
                                // shortened text.
                                CharSequence temp = ellipsizeStr + endText;
                                SpannableStringBuilder ssb = new SpannableStringBuilder(temp);
                                ssb.setSpan(new UnderlineSpan() {
                                    public void updateDrawState(TextPaint ds) {
                                        // endColorID is passed straight to setColor, so it must be
                                        // a color value, not a resource id.
                                        ds.setColor(endColorID);
                                        ds.setUnderlineText(false);// 去掉下划线
                                    }
                                }, temp.length() - endText.length(), temp.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                textView.setText(ssb);
                            } else {
                                textView.setText(originText);
                            }
                        }

                        // Removing the listener after the first pass makes this run once per call;
                        // below API 16 the older method name is used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            textView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            textView.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }
}
