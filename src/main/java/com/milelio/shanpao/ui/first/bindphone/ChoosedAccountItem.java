/*
 * Fills the popup shown after an account is tapped on the account-choice screen. It shows that
 * account's avatar, profile counters, sport totals and a tip that names the phone number. The
 * constructor inflates the popup layout into this LinearLayout and caches its views. fillData then
 * writes one user's details into them, formatting values the same way as the list row, including
 * ChooseAccountItem.second2Str for duration.
 */
package com.milelio.shanpao.ui.first.bindphone;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.first.BindLoginPhoneNumChooseAccountActivity;

/**
 * 绑定登陆手机号后，“选择登陆密码所属帐号”界面中点击具体账号后的弹框
 */
public class ChoosedAccountItem extends LinearLayout {

    private TextView tipsTv;
    private AvatarView avatarView;
    private TextView registerTimeTv;
    private TextView nicknameTv;
    private TextView fansCountTv;
    private TextView friendsCountTv;
    private TextView medalCountTv;
    private TextView totalSportDurationTv;
    private TextView totalSportDistanceTv;
    private TextView firstSportTimeTv;
    private TextView totalSportCountTv;

    public ChoosedAccountItem(Context context) {
        super(context);
        // The inflated layout must contain an AvatarView with id avatarView for the cast below.
        LayoutInflater.from(context).inflate(R.layout.activity_bind_login_num_choose_account_alert, this);

        avatarView = (AvatarView) findViewById(R.id.avatarView);
        registerTimeTv = (TextView) findViewById(R.id.tv_register_time);

        nicknameTv = (TextView) findViewById(R.id.tv_nickname);
        fansCountTv = (TextView) findViewById(R.id.tv_fans_count);
        friendsCountTv = (TextView) findViewById(R.id.tv_friends_count);
        medalCountTv = (TextView) findViewById(R.id.tv_medal_count);
        totalSportDurationTv = (TextView) findViewById(R.id.tv_total_sport_duration);
        totalSportDistanceTv = (TextView) findViewById(R.id.tv_total_sport_distance);
        firstSportTimeTv = (TextView) findViewById(R.id.tv_first_sport_time);
        totalSportCountTv = (TextView) findViewById(R.id.tv_total_sport_count);

        tipsTv = (TextView) findViewById(R.id.tv_tips);
    }

    public void fillData(String phone, BindLoginPhoneNumChooseAccountActivity.UserDetail userDetail) {

        // The avatar's label is shown only when this account's user_id equals the logged-in user's
        // id.
        avatarView.setAvatarUrl(userDetail.avatar_src, userDetail.user_id == UserInfo.get().getUser_id());
        registerTimeTv.setText(getResources().getString(R.string.register_time) + ":" + SportUtils.formatTime("yyyy.MM.dd", userDetail.register_time));

        nicknameTv.setText(userDetail.nick_name);
        // Reads the view's current text, the label from the layout, and appends the count on a new
        // line, so label and number stack. Each call adds to whatever text the view holds at that
        // time.
        fansCountTv.setText(fansCountTv.getText() + "\n" + userDetail.fans_num);
        friendsCountTv.setText(friendsCountTv.getText() + "\n" + userDetail.friend_num);
        medalCountTv.setText(medalCountTv.getText() + "\n" + userDetail.medal_num);
        totalSportDurationTv.setText(ChooseAccountItem.second2Str(userDetail.total_sport_time));
        totalSportDistanceTv.setText(SportUtils.toKM(userDetail.total_mileage) + "KM");
        // As in the list row, zero means no first sport and shows "--".
        if (userDetail.first_sport_time == 0) {
            firstSportTimeTv.setText("--");
        } else {
            firstSportTimeTv.setText(SportUtils.formatTime("yyyy.MM.dd", userDetail.first_sport_time));
        }
        totalSportCountTv.setText(String.valueOf(userDetail.total_sport_num));

        // The tip's current text is used as a format string with the phone number as its argument,
        // so it must hold a matching placeholder such as %s.
        tipsTv.setText(String.format(tipsTv.getText().toString(), phone));
    }
}
