/*
 * Binds the author header of a community post: avatar, verification badge, visibility label,
 * review-state or time line, recommend icon, and either a follow button or a delete icon, and it
 * handles taps on those views. setData fills most views from the bean and stores it in postBean,
 * which every later click reads. setUserData runs setData and then initNickNameView, and that
 * order matters because the name width depends on the delete icon's visibility, which setData
 * decides. list_type, set through setListType, changes click behaviour and analytics. mPostData,
 * set through setPostData, is only read for the owner's posts with show_public 0.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.AutoAlert;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.DrawableUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuNet;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.post.ComuPostData;
import com.milelio.shanpao.ui.community.send.activity.ComplaintActivity;
import com.milelio.shanpao.ui.medal.ui.MedalWallActivity;

import java.util.HashMap;

public class ComuPostUserViewHolder extends CommonViewHolder<ComuRealStuffPostBean> implements View.OnClickListener {

    protected TextView tv_time, tv_complaint, tv_follow;
    private RoundImageView img_user;
    public ImageView iv_auth;
    protected ImageView iv_delete;
    protected LinearLayout ly_name;
    private LinearLayout layout_bg;
    /**
     * Screen context code: in onClick, 7 blocks avatar navigation and 3 or 4 pick the follow
     * analytics event; in INIT, 4 hides the delete icon.
     */
    protected int list_type;
    /**
     * The last bound bean; onClick ignores every tap while it is still null.
     */
    protected ComuRealStuffPostBean postBean;
    /**
     * Copied from postBean.id in setData and sent to the complaint screen as the "pid" extra.
     */
    private long pid;
    /**
     * Stays null unless setPostData is called; with null, an owner's show_public 0 post never
     * shows the visibility label.
     */
    private ComuPostData mPostData;

    protected TextView tv_is_public;
    private ImageView iv_recommend_icon;
    private TextView mTvDot;
    protected TextView mTvProfession;
    protected ImageView mIvMedal;
    protected ImageView mIvVip;

    @Override protected int getContentView() {
        return R.layout.comu_post_user;
    }

    @Override protected void INIT(View v) {
        img_user = v.findViewById(R.id.img_user);
        iv_auth = v.findViewById(R.id.iv_auth);
        ly_name = v.findViewById(R.id.ly_name);
        tv_time = v.findViewById(R.id.tv_time);
        tv_complaint = v.findViewById(R.id.tv_complaint);
        tv_follow = v.findViewById(R.id.tv_follow);
        layout_bg = v.findViewById(R.id.layout_bg);
        iv_delete = v.findViewById(R.id.iv_delete);
        tv_is_public = v.findViewById(R.id.tv_is_public);
        iv_recommend_icon = v.findViewById(R.id.iv_recommend_icon);
        mTvDot = v.findViewById(R.id.tv_dot);
        mTvProfession = v.findViewById(R.id.tv_user_profession);
        mIvMedal = v.findViewById(R.id.iv_medal);
        mIvVip = v.findViewById(R.id.iv_vip);
        // This only has an effect if setListType ran before INIT, and a later setData can still
        // make iv_delete visible through showDelete.
        if (list_type == 4) {
            iv_delete.setVisibility(View.GONE);
        }
        mIvMedal.setOnClickListener(this);
        img_user.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        tv_complaint.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        if (postBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_user:
                Analy.onEvent("dynamic_personal_homepage");//跳转主页
                // With list_type 7 the analytics event is still logged, but no navigation happens.
                if (list_type != 7) {
                    GoTo.toOtherPeopleCenter(mContext, postBean.user_id);
                }
                break;
            case R.id.iv_delete:
                // The post is deleted only after the user confirms; cancelling does nothing.
                AutoAlert.getAlert(mContext, new AutoAlert.OnClick() {
                    @Override public void onCancel() {
                    }

                    @Override public void onConfirm() {
                        doDelete();
                    }
                }).setContentText(R.string.is_delete).show();
                break;
            case R.id.tv_follow:
                // Visitors get a dialog instead, and neither the analytics event nor the follow
                // request is sent.
                if(Comu.showDialogIfIsVisitor(mContext)){
                    return;
                }
                switch (list_type) {
                    case 3:
                        Analy.onEvent("bbs_dry_details_concern", "bbs_dry_id", postBean.id);
                        break;
                    case 4://详情
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("post_id", postBean.id);
                        Analy.onEvent("post_details_concern", params);
                        break;
                    default:
                        break;
                }
                // A follow state of 1 or 2 sends 0 and a state of 0 sends 1; any other value, such
                // as -1, sends no request.
                if (postBean.is_follow == 1
                        || postBean.is_follow == 2) {//取消关注
                    ComuNet.postFollow(postBean.user_id, 0, tv_follow);
                } else if (postBean.is_follow == 0) {//关注
                    ComuNet.postFollow(postBean.user_id, 1, tv_follow);
                }
                break;
            case R.id.iv_medal:
                MedalWallActivity.launchActivity(mContext, postBean.user_id);
                break;
            case R.id.tv_complaint:
                Bundle bd = new Bundle();
                bd.putLong("pid", pid);
                Intent intent = new Intent(mContext,ComplaintActivity.class);
                intent.putExtras(bd);
                mContext.startActivity(intent);
                break;
        }
    }

    public void setPostData(ComuPostData data) {
        this.mPostData = data;
    }

    /**
     * Sets postBean and pid before any view work, so clicks act on this bean even if a later step
     * fails; data.data is read without a null check.
     */
    @Override public void setData(ComuRealStuffPostBean data, int position) {
        this.postBean = data;
        this.pid = postBean.id;
        DisplayUtil.displayHead(data.avatar_src, img_user);

        if (TextUtils.isEmpty(data.v_url)) {
            iv_auth.setVisibility(View.GONE);
        } else {
            iv_auth.setVisibility(View.VISIBLE);
            DisplayUtil.display11(data.v_url, iv_auth, R.color.transparent);
        }

        // The visibility label appears only when the viewer's user id equals the post author's id;
        // for everyone else it is hidden.
        if (data.user_id == UserInfo.get().getUser_id()) {
            switch (data.show_public) {
                case 0:
                    //这里要看是不是 最终的发布(这里包括了草稿的情况)
                    if (mPostData != null && (mPostData.getUpload() == null || mPostData.getUpload().mGetCache() == null || mPostData.getUpload().mGetCache().getStatus() == 5)) {
                        if (data.data.getCheck_code() == 1) {
                            tv_is_public.setVisibility(View.VISIBLE);
                            tv_is_public.setText(R.string.dynamic_post_private);
                            tv_is_public.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.dynamic_post_private), null, null, null);
                        } else {
                            tv_is_public.setVisibility(View.GONE);
                        }
                    } else {
                        //处在上传中的
                        tv_is_public.setVisibility(View.GONE);
                    }
                    break;
                case 1:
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
        // For video posts the complaint button is hidden first. If the first video's trans value
        // is not 1, getState is skipped and the transcoding text replaces the time; otherwise
        // getState may show the complaint button again for check_code 2.
        if (data.data.getVideo() != null && data.data.getVideo().size() > 0) {
            //视频
            tv_time.setTextColor(Color.parseColor("#999999"));
            tv_complaint.setVisibility(View.GONE);
            if (data.data.getVideo().get(0).getTrans() != 1) {
                //转码中
                tv_time.setText(mContext.getResources().getString(R.string.comu_video_change_code_status));
                tv_is_public.setVisibility(View.GONE);
            } else {
                getState(data);
            }
        } else {
            getState(data);
        }
        if (data.is_recommend == 1) {
            iv_recommend_icon.setVisibility(View.VISIBLE);
        } else {
            iv_recommend_icon.setVisibility(View.GONE);
        }
        // -1 and any unlisted value show the delete icon, 0 shows the follow button selected, and
        // 1 or 2 hide both. For example, is_follow 5 falls to default and shows delete.
        switch (data.is_follow) {
            case -1:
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
            default:
                showDelete();
                break;
        }
    }

    /**
     * Maps check_code to the time line's text and colour and to the complaint button's visibility.
     * When item.data is null nothing is touched, so the views keep whatever the previous bind
     * left.
     */
    public void getState(ComuRealStuffPostBean item) {
        if (item.data != null) {
            if (item.data.getCheck_code() == 0) {//审核中
                tv_time.setEnabled(false);
                tv_time.setText(R.string.comu_send_state_audit);
                tv_time.setTextColor(Color.parseColor("#999999"));
                tv_complaint.setVisibility(View.GONE);
                tv_time.setVisibility(View.VISIBLE);
            } else if (item.data.getCheck_code() == 1) {//显示时间
                // Only this branch shows the real post time, formatted from add_time.
                tv_time.setVisibility(View.VISIBLE);
                tv_complaint.setVisibility(View.GONE);
                tv_time.setText(SportUtils.convertTimeToString2(item.add_time));
                tv_time.setTextColor(Color.parseColor("#999999"));
            } else if (item.data.getCheck_code() == 2) {//不通过
                tv_time.setEnabled(false);
                tv_time.setText(R.string.comu_send_state_no);
                tv_time.setTextColor(Color.parseColor("#ff8f00"));
                tv_complaint.setTextColor(Color.parseColor("#ff8f00"));
                tv_complaint.setText("申诉恢复");
                tv_complaint.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);
            } else if (item.data.getCheck_code() == 3) {
                tv_time.setEnabled(false);
                tv_time.setText(R.string.comu_send_state_wait_);
                tv_time.setTextColor(Color.parseColor("#ff8f00"));
                tv_complaint.setVisibility(View.GONE);
                tv_time.setVisibility(View.VISIBLE);
            } else {//不通过 待申诉
                tv_time.setEnabled(false);
                tv_time.setText(R.string.comu_send_state_wait_no);
                tv_complaint.setVisibility(View.GONE);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setTextColor(Color.parseColor("#ff8f00"));

            }
        }
    }

    /**
     * Rebuilds the name TextView on every call; removeAllViews runs first so repeated binds do not
     * stack names in ly_name.
     */
    @SuppressWarnings("StringBufferReplaceableByString") protected void initNickNameView(
            ComuRealStuffPostBean data) {
        ly_name.removeAllViews();

        // 昵称 空格 身份
        int nameNum = 0;
        StringBuilder userNickName = new StringBuilder();

        if (!TextUtils.isEmpty(data.nickname)) {
            nameNum = data.nickname.length();
            userNickName.append(data.nickname);
        }

        // The profession goes into its own view with a leading space, and the dot separator is
        // shown or hidden with it.
        if (!TextUtils.isEmpty(data.profession)) {
            mTvDot.setVisibility(View.VISIBLE);
            mTvProfession.setVisibility(View.VISIBLE);
            mTvProfession.setText(" " + SportUtils.format(R.string.user_profession, data.profession));
        } else {
            mTvDot.setVisibility(View.GONE);
            mTvProfession.setVisibility(View.GONE);
        }

        SpannableString ss = new SpannableString(userNickName);
        if (!TextUtils.isEmpty(data.profession)) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#487CAE"));
            ss.setSpan(colorSpan, nameNum, userNickName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8F);
            ss.setSpan(sizeSpan, nameNum, userNickName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        TextView tv_name = new TextView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_name.setLayoutParams(lp);
        tv_name.setEllipsize(TextUtils.TruncateAt.END);
        tv_name.setMaxLines(1);
        tv_name.setTextColor(Color.parseColor("#333333"));
        tv_name.setTextSize(16f);
        // A max width is set only for the owner's posts with show_public 0 or 1, reserving 30 more
        // dp when the delete icon is visible. For example, if getPixelFromDp(210f) returns 630 on
        // a screen 1080 pixels wide, the name is capped at 450 pixels.
        if (data.user_id == UserInfo.get().getUser_id()) {
            switch (data.show_public) {
                case 0:
                    if (iv_delete.getVisibility() == View.VISIBLE) {
                        tv_name.setMaxWidth(DimensionUtils.getScreenWidth() - DimensionUtils.getPixelFromDp(210f));
                    } else {
                        tv_name.setMaxWidth(DimensionUtils.getScreenWidth() - DimensionUtils.getPixelFromDp(180f));
                    }
                    break;
                case 1:
                    if (iv_delete.getVisibility() == View.VISIBLE) {
                        tv_name.setMaxWidth(DimensionUtils.getScreenWidth() - DimensionUtils.getPixelFromDp(200f));
                    } else {
                        tv_name.setMaxWidth(DimensionUtils.getScreenWidth() - DimensionUtils.getPixelFromDp(170f));
                    }
                    break;
            }

        }
        tv_name.setText(ss);
        ly_name.addView(tv_name);

        // Each icon is hidden when its URL is null or empty, so a recycled row does not keep an
        // icon from an earlier post.
        if (data.medal_icon != null && !data.medal_icon.isEmpty()) {
            mIvMedal.setVisibility(View.VISIBLE);
            DisplayUtil.display(data.medal_icon, mIvMedal, R.drawable.default_item, 40, 40);
        } else {
            mIvMedal.setVisibility(View.GONE);
        }

        if (data.vip_icon != null && !data.vip_icon.isEmpty()) {
            mIvVip.setVisibility(View.VISIBLE);
            DisplayUtil.display(data.vip_icon, mIvVip, R.drawable.default_item, 40, 40);
        } else {
            mIvVip.setVisibility(View.GONE);
        }
    }

    /**
     * Use this rather than setData alone when the name row is needed, because initNickNameView
     * reads the delete icon visibility set by setData.
     */
    public void setUserData(ComuRealStuffPostBean data, int position) {
        setData(data, position);
        initNickNameView(data);
    }

    protected boolean isShowFollowed() {
        return false;
    }

    /**
     * showFollow and showDelete always leave exactly one of the two controls visible; they are
     * protected so subclasses can change this.
     */
    protected void showFollow() {
        tv_follow.setVisibility(View.VISIBLE);
        iv_delete.setVisibility(View.GONE);
    }

    protected void showDelete() {
        tv_follow.setVisibility(View.GONE);
        iv_delete.setVisibility(View.VISIBLE);
    }

    /**
     * Sends only the delete request for the bound post id; this method changes no views.
     */
    protected void doDelete() {
        ComuNet.deletePost(postBean.id);
    }

    /**
     * Stored for INIT and onClick, so call it before the holder is initialised if the INIT check
     * for value 4 should apply.
     */
    public void setListType(int list_type) {
        this.list_type = list_type;
    }
}
