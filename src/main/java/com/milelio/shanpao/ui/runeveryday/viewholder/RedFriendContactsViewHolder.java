/*
 * Binds a followed-friend row from a ContactPeopleBean: avatar, nickname, contact_id in the rank
 * field and, when present, a line with the contact name. The holder itself is the click listener
 * for the avatar and the follow icon. Tapping the follow icon flips a local flag and swaps its
 * image; no request or callback is made, so the choice is lost when the row is rebound.
 */
package com.milelio.shanpao.ui.runeveryday.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.runeveryday.bean.ContactPeopleBean;

/**
 * 关注好友
 */
public class RedFriendContactsViewHolder extends CommonViewHolder<ContactPeopleBean> implements View.OnClickListener{
    private TextView tv_user_rank;
    private RoundImageView img_user;
    private TextView tv_user_name;
    private TextView tv_contact_user;
    private ImageView ivFocusOn;
    /**
     * Follow toggle state. It lives on the holder, not in ContactPeopleBean, and setData
     * resets it when the holder is rebound.
     */
    private boolean isRepetition;

    @Override
    protected int getContentView() {
        return R.layout.red_rank_friend_layout;
    }

    @Override
    protected void INIT(View view) {
        tv_user_rank = mView.findViewById(R.id.tv_user_rank);
        img_user = mView.findViewById(R.id.img_user);
        tv_user_name = mView.findViewById(R.id.tv_user_name);
        tv_contact_user = mView.findViewById(R.id.tv_contact_user);
        ivFocusOn = mView.findViewById(R.id.iv_firend);
    }

    @Override
    public void setData(ContactPeopleBean data, int position) {
        // With no avatar address, the image view is cleared.
        if (!TextUtils.isEmpty(data.userAvatarAddr)) {
            DisplayUtil.displayHead(data.userAvatarAddr, img_user);
        } else {
            img_user.setImageDrawable(null);
        }
        img_user.setOnClickListener(this);
        if (!TextUtils.isEmpty(data.nickName)) {
            tv_user_name.setText(data.nickName);
        } else {
            // Cleared explicitly so a recycled row does not keep the previous nickname.
            tv_user_name.setText("");
        }
        // The rank field shows contact_id as given; the position argument is not used.
        tv_user_rank.setText(String.valueOf(data.contact_id));
        if (!TextUtils.isEmpty(data.contact_name)) {
            tv_contact_user.setVisibility(View.VISIBLE);
            // The contact name is substituted into the red_rank_contact_people format; with no
            // name the line is set to GONE and takes no space.
            tv_contact_user.setText(FormatUtils.format(R.string.red_rank_contact_people, data.contact_name));
        } else {
            tv_contact_user.setVisibility(View.GONE);
        }
        //点击关注好友
        isRepetition = false;
        ivFocusOn.setImageResource(R.drawable.friends_add_concern);
        ivFocusOn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; only the two views given this listener in setData reach here.
        switch (v.getId()){
            case R.id.img_user:
                break;
            case R.id.iv_firend:
                //是否关注
                isRepetition = !isRepetition;
                if (isRepetition){
                    // The icon follows the state after the flip: false sets friends_add_concern,
                    // true sets friends_has_concern.
                    ivFocusOn.setImageResource(R.drawable.friends_has_concern);
                }else{
                    ivFocusOn.setImageResource(R.drawable.friends_add_concern);
                }
                break;
        }
    }
}
