/*
 * Binds and fills the summary header shown above the daily activity list. getContentView names the
 * layout, and INIT looks up its views, wires the rules and start buttons, and sets fixed labels
 * and ring colors through initStartData. Once the fragment has passed in an ActiveTodayTopBean,
 * refreshView calls initTotalMade, which draws the three completion rings from activeTodayTopList,
 * a field of the ActiveViewHolder base. Only when ActiveTodayFragment.isJoin is true does it also
 * fill the user's remaining distance, avatar, name and star level. Each of the three tiers uses
 * one color for its ring, its ring text and its not-active label.
 */
package com.milelio.shanpao.ui.groups.group.active;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.base.DisplayUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundProgressBar;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.groups.group.active.adapter.ActiveViewHolder;

/**
 * 今天活动列表的头部信息
 */
public class ActiveTodayViewHolderTop extends ActiveViewHolder {

    /**
     * Shows the daily target distance taken from person_target.
     */
    private TextView tv_member_obj;
    /**
     * Remaining distance to the target; hidden once the target is reached.
     */
    private TextView tv_active_prompt;

    private TextView tv_active_going;


    private TextView tv_active_user;
    private ImageView img_active_user;
    private TextView active_tv_my;//我的活动
    /**
     * This and active_tv_my are always shown or hidden together, following
     * ActiveTodayFragment.isJoin.
     */
    private LinearLayout active_ll_my;// 我的活动

    /**
     * Three big stars for the user's day level; initTotalMade fills or greys them.
     */
    private ImageView img_active_degree1;
    private ImageView img_active_degree2;
    private ImageView img_active_degree3;//活动等级;



    /**
     * One completion ring per tier, one in each of the today_detail1..3 sections.
     */
    private RoundProgressBar progress_bar1;
    private RoundProgressBar progress_bar2;
    private RoundProgressBar progress_bar3;


    /**
     * Not-active labels, visible while that tier's completion count is zero.
     */
    private TextView no_active1;
    private TextView no_active2;
    private TextView no_active3;

    /**
     * Star icons per tier: the first section shows one star, the second two and the third three.
     */
    private ImageView img_active_star1;

    private ImageView img_active_star2;
    private ImageView img_active_stars2;

    private ImageView img_active_star3;
    private ImageView img_active_stars3;
    private ImageView img_active_starss3;
    private TextView tv_active_sign1;
    private TextView tv_active_sign2;
    private TextView tv_active_sign3;
    private  TextView tv_group_rule;

    @Override
    protected int getContentView() {
        return R.layout.active_today_top_layout;
    }

    @Override
    public void INIT(View view) {


        active_ll_my = (LinearLayout) view.findViewById(R.id.active_ll_my);
        active_tv_my = (TextView) view.findViewById(R.id.active_tv_my);

        // The three tier sections and the rules link sit inside this container, so their lookups
        // go through it.
        View active_total = view.findViewById(R.id.active_total);
        //达标条件
        tv_member_obj = (TextView) view.findViewById(R.id.tv_member_obj);

        //距离达标条件
        tv_active_prompt = (TextView) view.findViewById(R.id.tv_active_prompt);

        //立即参加活动
        tv_active_going = (TextView) view.findViewById(R.id.tv_active_going);
        tv_active_going.setOnClickListener(btn_click);


        //显示登录用户姓名
        tv_active_user = (TextView) view.findViewById(R.id.tv_active_user);
        //显示用户头像
        img_active_user = (ImageView) view.findViewById(R.id.img_active_user);

        //用户活动等级
        img_active_degree1 = (ImageView) view.findViewById(R.id.img_active_degree1);
        img_active_degree2 = (ImageView) view.findViewById(R.id.img_active_degree2);
        img_active_degree3 = (ImageView)  view.findViewById(R.id.img_active_degree3);


        // The three sections reuse the same child ids, so each lookup is scoped to its own section
        // view to get that section's ring, stars and labels.
        View today_detail1 = active_total.findViewById(R.id.today_detail1);
        progress_bar1 = (RoundProgressBar) today_detail1.findViewById(R.id.progress_bar);
        // Ring text size is converted from sp to pixels, the same for all three rings.
        progress_bar1.setTextSize(DisplayUtils.sp2px(14));

        img_active_star1 = (ImageView) today_detail1.findViewById(R.id.img_active_star1);
        img_active_star1.setVisibility(View.VISIBLE);

        tv_active_sign1 = (TextView) today_detail1.findViewById(R.id.tv_active_sign);
        //未激活颜色
        no_active1 = (TextView) today_detail1.findViewById(R.id.tv_no_active);
        // Same color as this tier's ring in initStartData and initTotalMade.
        no_active1.setTextColor(Color.parseColor("#0e71c8"));

        View today_detail2 = active_total.findViewById(R.id.today_detail2);
        progress_bar2 = (RoundProgressBar) today_detail2.findViewById(R.id.progress_bar);
        progress_bar2.setTextSize(DisplayUtils.sp2px(14));

        img_active_star2 = (ImageView) today_detail2.findViewById(R.id.img_active_star1);
        img_active_stars2 = (ImageView) today_detail2.findViewById(R.id.img_active_star2);
        no_active2 = (TextView) today_detail2.findViewById(R.id.tv_no_active);
        //未激活颜色
        no_active2.setTextColor(Color.parseColor("#a9c319"));


        img_active_star2.setVisibility(View.VISIBLE);
        img_active_stars2.setVisibility(View.VISIBLE);
        tv_active_sign2 = (TextView) today_detail2.findViewById(R.id.tv_active_sign);


        View today_detail3 = active_total.findViewById(R.id.today_detail3);
        progress_bar3 = (RoundProgressBar) today_detail3.findViewById(R.id.progress_bar);
        progress_bar3.setTextSize(DisplayUtils.sp2px(14));

        img_active_star3 = (ImageView) today_detail3.findViewById(R.id.img_active_star1);
        img_active_stars3 = (ImageView) today_detail3.findViewById(R.id.img_active_star2);
        img_active_starss3 = (ImageView) today_detail3.findViewById(R.id.img_active_star3);
        no_active3 = (TextView) today_detail3.findViewById(R.id.tv_no_active);
        //未激活颜色
        no_active3.setTextColor(Color.parseColor("#ef5523"));


        img_active_star3.setVisibility(View.VISIBLE);
        img_active_stars3.setVisibility(View.VISIBLE);
        img_active_starss3.setVisibility(View.VISIBLE);
        tv_active_sign3 = (TextView) today_detail3.findViewById(R.id.tv_active_sign);

        /**
         * 活动规则
         * */
        tv_group_rule = (TextView) active_total.findViewById(R.id.tv_group_rule);
        tv_group_rule.setOnClickListener(btn_click);

        // Must run after every ring and sign label has been found, since initStartData writes to
        // them.
        initStartData();

        //查看我的活动规则
        active_total.findViewById(R.id.tv_group_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActiveRuleDialog mDialog = new ActiveRuleDialog(mContext);
                mDialog.loadUrl(Urls.getRunGroupActiveRulesUrl());
                // The rules dialog opens the group activity rules URL and is not closed by a touch
                // outside it.
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            }
        });

        // 立即参加活动
        view.findViewById(R.id.tv_active_going).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoTo.toRunActivity(mContext);
            }
        });

        // Initial visibility from the static flag; initTotalMade applies it again on every
        // refresh.
        if (ActiveTodayFragment.isJoin) {
            active_ll_my.setVisibility(View.VISIBLE);
            active_tv_my.setVisibility(View.VISIBLE);
        } else {
            active_ll_my.setVisibility(View.GONE);
            active_tv_my.setVisibility(View.GONE);
        }
    }



    public View.OnClickListener btn_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                default:
                    return;
            } // END Switch
        }

    };

    /**
     * 初始化数据
     */
    protected void initStartData() {
        // The tier labels are fixed, so they are set once here; ring progress and its color come
        // later from initTotalMade.
        tv_active_sign1.setText("签到");
        tv_active_sign2.setText("签到并开跑");
        tv_active_sign3.setText("完成任务");

        progress_bar1.setCricleColor(Color.parseColor("#0e71c8"));
        progress_bar2.setCricleColor(Color.parseColor("#a9c319"));
        progress_bar3.setCricleColor(Color.parseColor("#ef5523"));
    }



    /**
     * 今日活动总计
     */
    protected void initTotalMade() {
        // With no bean nothing changes: the labels and colors from initStartData stay, so
        // refreshView before any data arrives does nothing.
        if (activeTodayTopList != null) {

            // person_target is formatted for display by SportUtils.toKMUnits.
            tv_member_obj.setText(SportUtils.toKMUnits(activeTodayTopList.getPerson_target()));

            progress_bar1.setCricleProgressColor(Color.parseColor("#0e71c8"));
            progress_bar1.setTextColor(Color.parseColor("#0e71c8"));
            // A zero count shows the not-active label over an empty ring. Any other count hides
            // the label with INVISIBLE, which keeps its layout space, and sets the ring to the
            // count cast to int, dropping any fraction.
            if (activeTodayTopList.getCompelete_one() == 0) {
                no_active1.setVisibility(View.VISIBLE);
                progress_bar1.setProgress(0);
            } else {
                no_active1.setVisibility(View.INVISIBLE);
                progress_bar1.setProgress((int) activeTodayTopList.getCompelete_one());
            }

            progress_bar2.setCricleProgressColor(Color.parseColor("#a9c319"));
            progress_bar2.setTextColor(Color.parseColor("#a9c319"));
            // Same rule as the first tier, for the second tier's count.
            if (activeTodayTopList.getCompelete_two() == 0) {
                no_active2.setVisibility(View.VISIBLE);
                progress_bar2.setProgress(0);
            } else {
                no_active2.setVisibility(View.INVISIBLE);
                progress_bar2.setProgress((int) activeTodayTopList.getCompelete_two());
            }

            progress_bar3.setCricleProgressColor(Color.parseColor("#ef5523"));
            progress_bar3.setTextColor(Color.parseColor("#ef5523"));
            // Same rule again, for the third tier's count.
            if (activeTodayTopList.getCompelete_three() == 0) {
                no_active3.setVisibility(View.VISIBLE);
                progress_bar3.setProgress(0);
            } else {
                no_active3.setVisibility(View.INVISIBLE);
                progress_bar3.setProgress((int) activeTodayTopList.getCompelete_three());
            }

            // Non-members have the whole personal block hidden, and none of the personal fields
            // below are touched.
            if (ActiveTodayFragment.isJoin) {
                active_ll_my.setVisibility(View.VISIBLE);
                active_tv_my.setVisibility(View.VISIBLE);

                // Remaining is person_target minus day_mileage, e.g. a target of 5000 and mileage
                // of 3200 leave 1800, which toKM converts before it fills the group_active_tobject
                // string; zero or less hides the prompt.
                if (activeTodayTopList.getPerson_target() - activeTodayTopList.getDay_mileage() <= 0) {
                    tv_active_prompt.setVisibility(View.GONE);
                } else {
                    tv_active_prompt.setVisibility(View.VISIBLE);
                    tv_active_prompt.setText(SportUtils.format(R.string.group_active_tobject, SportUtils.toKM(activeTodayTopList.getPerson_target() - activeTodayTopList.getDay_mileage())));
                }

                // Loads the avatar through BitmapCache with default_tx as the fallback image.
                BitmapCache.display(activeTodayTopList.getAvatar_src(), img_active_user, R.drawable.default_tx);

                tv_active_user.setText(activeTodayTopList.getUser_name());

                // A value from 1 to 3 lights that many of the three stars and greys the rest. Any
                // other value greys all three.
                switch (activeTodayTopList.getPerson_day_value()) {

                    case 1:
                        img_active_degree1.setBackgroundResource(R.drawable.group_active_big_star);
                        img_active_degree2.setBackgroundResource(R.drawable.group_noactive_bigstar);
                        img_active_degree3.setBackgroundResource(R.drawable.group_noactive_bigstar);
                        break;
                    case 2:
                        img_active_degree1.setBackgroundResource(R.drawable.group_active_big_star);
                        img_active_degree2.setBackgroundResource(R.drawable.group_active_big_star);
                        img_active_degree3.setBackgroundResource(R.drawable.group_noactive_bigstar);
                        break;
                    case 3:
                        img_active_degree1.setBackgroundResource(R.drawable.group_active_big_star);
                        img_active_degree2.setBackgroundResource(R.drawable.group_active_big_star);
                        img_active_degree3.setBackgroundResource(R.drawable.group_active_big_star);
                        break;
                    default:
                        img_active_degree1.setBackgroundResource(R.drawable.group_noactive_bigstar);
                        img_active_degree2.setBackgroundResource(R.drawable.group_noactive_bigstar);
                        img_active_degree3.setBackgroundResource(R.drawable.group_noactive_bigstar);
                        break;
                }
            } else {
                active_ll_my.setVisibility(View.GONE);
                active_tv_my.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void refreshView() {
        // Each refresh redraws everything from the current bean; no state is kept between calls.
        initTotalMade();
    }


}
