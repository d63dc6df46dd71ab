/*
 * Binds one recommended-user row: avatar, badge image, name and a follow button, with avatar taps
 * opening that user's profile and follow taps sending a follow request. setData copies the user id
 * and bean into fields and mirrors the bean's follow flag into isFollowed, and onClick reads those
 * fields, so a tap always acts on the most recently bound user. Following is shown at once: the
 * icon and both flags change before the request is sent.
 */
package com.milelio.shanpao.ui.community.comuhome;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.ComuNet;
import com.milelio.shanpao.ui.community.bean.ComuNewUserBean;

/**
 * 新人关注viewholder
 */

public class ComuNewUserViewHolder extends CommonViewHolder<ComuNewUserBean> implements View.OnClickListener{
    private RoundImageView mAvatarIv;
    private ImageView     mVIv;
    private TextView      mUserNameTv;
    private ImageView     mFriendStatusIv;
    private long mUserId;
    /**
     * Kept so a follow tap can write back into the bean; a recycled row that rebinds the same bean
     * then shows the followed icon instead of the earlier state.
     */
    private ComuNewUserBean mData;
    /**
     * 是否已经关注
     */
    private boolean isFollowed;

    @Override
    protected int getContentView() {
        return R.layout.layout_comu_user_recommend_item;
    }

    @Override
    protected void INIT(View layoutView) {

        mAvatarIv = (RoundImageView) layoutView.findViewById(R.id.iv_avatar);
        mVIv = (ImageView) layoutView.findViewById(R.id.iv_v);
        mUserNameTv = (TextView) layoutView.findViewById(R.id.tv_user_name);
        mFriendStatusIv = (ImageView) layoutView.findViewById(R.id.iv_friend_status);
        mFriendStatusIv.setOnClickListener(this);
        mAvatarIv.setOnClickListener(this);
    }

    @Override
    public void setData(ComuNewUserBean data, int position) {

        mUserId = data.userId;
        mData = data;


        // An empty avatar URL clears the image view and skips the load.
        if (!TextUtils.isEmpty(data.userAvatar)) {
            DisplayUtil.displayHead(data.userAvatar, mAvatarIv);
        } else {
            mAvatarIv.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(data.vUrl)) {
            DisplayUtil.display11(data.vUrl, mVIv, R.color.transparent);
        } else {
            mVIv.setImageDrawable(null);
        }

        mUserNameTv.setText(data.userName);

        // Both branches set the icon and the flag, because a recycled holder still carries the
        // previous row's state.
        if (data.isFollowed) {
            //已关注
            mFriendStatusIv.setImageResource(R.drawable.comu_friend_added);
            isFollowed = true;
        } else {
            //未关注
            mFriendStatusIv.setImageResource(R.drawable.comu_friend_add);
            isFollowed = false;
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //查看个人中心
            case R.id.iv_avatar:
                GoTo.toOtherPeopleCenter(mContext, mUserId);
                break;

            //增加好友
            case R.id.iv_friend_status:
                // Already followed: the tap does nothing, so repeated taps never send a second
                // request.
                if (isFollowed) {
                    return;
                }
                isFollowed = true;
                if (mData != null) {
                    mData.isFollowed = true;
                }
                mFriendStatusIv.setImageResource(R.drawable.comu_friend_added);
                // Sent with a null callback, so the icon and flags stay followed whatever the
                // server answers.
                ComuNet.postFollow(mUserId, 1, null);
                break;
        }

    }
}
