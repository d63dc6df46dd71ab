/*
 * Binds the current user's own summary row from a RankMeBean, showing avatar, name, total ranking,
 * running days and like count. Nothing is bound when the data is null. Tapping the avatar opens
 * the profile page, and tapping the like count builds a web page URL that carries today's and the
 * total like counts plus an id-derived value, then opens it with GoTo.toWebShareNoActivity.
 */
package com.milelio.shanpao.ui.runeveryday.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.runeveryday.bean.RankMeBean;

public class RedSelfUserViewHolder extends CommonViewHolder<RankMeBean> implements View.OnClickListener {

    private RoundImageView img_user;            //用户头像
    private TextView tv_user_name;              //用户名字
    private TextView tv_user_rank;             //排名
    private TextView tv_user_rank_day;          //累计打卡
    private TextView tv_user_receive_zan;       //用户获得赞
    private RankMeBean userBean;

    @Override
    protected int getContentView() {
        return R.layout.red_self_user_layout;
    }

    @Override
    protected void INIT(View contentView) {
        img_user = (RoundImageView) mView.findViewById(R.id.img_user);
        tv_user_name = (TextView) mView.findViewById(R.id.tv_user_name);
        tv_user_rank = (TextView) mView.findViewById(R.id.tv_user_rank);
        tv_user_rank_day = (TextView) mView.findViewById(R.id.tv_user_rank_day);
        tv_user_receive_zan = (TextView) mView.findViewById(R.id.tv_user_receive_zan);
    }

    @Override
    public void setData(RankMeBean data, int position) {
        // Click listeners are set only inside this branch, and onClick reads the userBean stored
        // here.
        if (data != null) {
            this.userBean = data;

            // An empty photo URL leaves the image view as it was rather than clearing it.
            if (!TextUtils.isEmpty(data.user_photo_url)) {
                DisplayUtil.displayHead(data.user_photo_url, img_user);
            }
            img_user.setOnClickListener(this);

            if (!TextUtils.isEmpty(data.user_name)) {
                tv_user_name.setText(FormatUtils.format(R.string.red_self_nick_name, data.user_name));
            } else {
                tv_user_name.setText(FormatUtils.format(R.string.red_self_nick_name, ""));
            }

            // A value of 0 picks a fixed string and any other value is formatted into the "1"
            // variant. The same rule applies to days and likes below.
            if (data.total_racking == 0) {
                tv_user_rank.setText(R.string.red_user_rank_text);
            } else {
                tv_user_rank.setText(FormatUtils.format(R.string.red_user_rank_text1, data.total_racking));
            }

            if (data.running_days == 0) {
                tv_user_rank_day.setText(R.string.red_user_rank_day);
            } else {
                tv_user_rank_day.setText(FormatUtils.format(R.string.red_user_rank_day1, data.running_days));
            }

            if (data.likes_count == 0) {
                tv_user_receive_zan.setText(R.string.red_user_receive_zan);
            } else {
                tv_user_receive_zan.setText(FormatUtils.format(R.string.red_user_receive_zan1, data.likes_count));
            }

            tv_user_receive_zan.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_user:  //头像
                GoTo.toOtherPeopleCenter(mContext, Long.valueOf(userBean.user_id));
                break;
            case R.id.tv_user_receive_zan: //点赞
                // The result is the run-every-day base URL followed by
                // "Friend_Like_New.html?todayPraise=…&totalPraise=…&myrunnersfid=…".
                StringBuilder sb = new StringBuilder(NetworkConfig.getRunEveryDayUrl());
                int userId = UserInfo.get().getUser_id();
                sb.append("Friend_Like_New.html?");
                sb.append("todayPraise=");
                sb.append(String.valueOf(userBean.today_likes_count));
                sb.append("&totalPraise=");
                sb.append(String.valueOf(userBean.likes_count));
                sb.append("&myrunnersfid=");
                // myrunnersfid carries the logged-in user's id XORed with a fixed constant, not
                // the raw id.
                sb.append(String.valueOf(0x133783b ^ userId));
                GoTo.toWebShareNoActivity(mContext, sb.toString());
                break;
        }
    }
}
