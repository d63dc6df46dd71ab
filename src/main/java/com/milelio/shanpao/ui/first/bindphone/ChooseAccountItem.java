/*
 * Builds one row of the account-choice list. The left panel holds the avatar, nickname,
 * registration date and four counters; the right panel holds four sport totals; each sits over its
 * own background image. A letter icon sits at the top-left and a checked/unchecked mark at the
 * bottom-right. The constructor creates both panels through createWrapperLayout, which stores them
 * in leftLayout and rightLayout. onMeasure sizes the row to the left panel's height, and fillData
 * pushes one user's data into both panels and sets the two icons.
 */
package com.milelio.shanpao.ui.first.bindphone;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ViewUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.first.BindLoginPhoneNumChooseAccountActivity;

public class ChooseAccountItem extends RelativeLayout {

    /**
     * Vertical padding used by both panels, 15dp.
     */
    private int TOP_BOTTOM_PADDING = DimensionUtils.getPixelFromDp(15);

    private ImageView letterIv;
    private ImageView checkStatusIv;

    private LeftLayout leftLayout;
    private RightLayout rightLayout;

    public ChooseAccountItem(Context context) {
        super(context);
        int paddingSide = DimensionUtils.getPixelFromDp(10);
        setPadding(paddingSide, 0, paddingSide, 0);

        // 左右两侧都是layout(底部是bg, 中间是view)
        LinearLayout leftRight = new LinearLayout(context);
        leftRight.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weights 1.6 and 1 splits the row's width 1.6:1, so the left panel gets
        // 1.6/2.6 of it, about 62%, and the right panel the rest.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.6f);
        View leftWrapperLayout = createWrapperLayout(true);
        leftRight.addView(leftWrapperLayout, leftParams);

        // The right panel matches the row height instead of wrapping, so it stretches to whatever
        // height the left panel sets in onMeasure.
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        View rightWrapperLayout = createWrapperLayout(false);
        leftRight.addView(rightWrapperLayout, rightParams);

        addView(leftRight, -1, -1);

        // 字母icon
        letterIv = new ImageView(context);
        int letterIvSize = DimensionUtils.getPixelFromDp(25);
        RelativeLayout.LayoutParams letterIvParams = new RelativeLayout.LayoutParams(letterIvSize, letterIvSize);
        // Both margins are 10dp, which puts the 25dp letter icon over the top-left corner of the
        // left panel.
        letterIvParams.leftMargin = letterIvParams.topMargin = DimensionUtils.getPixelFromDp(10);
        addView(letterIv, letterIvParams);

        // 选中/未选状态标识
        checkStatusIv = new ImageView(context);
        int checkStatusIvSize = DimensionUtils.getPixelFromDp(30);
        LayoutParams checkStatusIvParams = new LayoutParams(checkStatusIvSize, checkStatusIvSize);
        // Bottom and right alignment pin the 30dp check mark to the row's bottom-right corner.
        checkStatusIvParams.addRule(ALIGN_PARENT_BOTTOM);
        checkStatusIvParams.addRule(ALIGN_PARENT_RIGHT);
        addView(checkStatusIv, checkStatusIvParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The left panel is measured on its own first because its content decides the row height.
        // The incoming height spec is replaced by an exact one: that height plus this view's
        // vertical padding, which is zero here because the constructor sets only side padding.
        ViewUtils.measureView(leftLayout);

        int leftLayoutHeight = leftLayout.getMeasuredHeight();
        int height = leftLayoutHeight + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Wraps a panel in a FrameLayout whose first child is a stretched background image, so the
     * panel draws on top of it. It also assigns leftLayout or rightLayout, which onMeasure and
     * fillData need to be non-null.
     */
    private View createWrapperLayout(boolean isLeft) {
        FrameLayout frameLayout = new FrameLayout(getContext());

        ImageView bgIv = new ImageView(getContext());
        // FIT_XY stretches the background to the panel's size whatever its aspect ratio.
        bgIv.setScaleType(ImageView.ScaleType.FIT_XY);
        frameLayout.addView(bgIv, -1, -1);

        if (isLeft) {
            bgIv.setImageResource(R.drawable.ic_choose_account_bg_left);
            leftLayout = new LeftLayout(getContext());
            frameLayout.addView(leftLayout, -1, -1);
        } else {
            bgIv.setImageResource(R.drawable.ic_choose_account_bg_right);
            rightLayout = new RightLayout(getContext());
            frameLayout.addView(rightLayout, -1, -1);
        }

        return frameLayout;
    }

    /**
     * index chooses the letter icon: 0, 1 and 2 map to the a, b and c drawables, and any other
     * index leaves the icon as it was. isChecked chooses between the checked and unchecked
     * drawables.
     */
    public void fillData(BindLoginPhoneNumChooseAccountActivity.UserDetail userDetail, int index, boolean isChecked) {
        leftLayout.fillData(userDetail);
        rightLayout.fillData(userDetail);

        if (index == 0) {
            letterIv.setImageResource(R.drawable.ic_letter_a_gray);
        } else if (index == 1) {
            letterIv.setImageResource(R.drawable.ic_letter_b_gray);
        } else if (index == 2) {
            letterIv.setImageResource(R.drawable.ic_letter_c_gray);
        }

        if (isChecked) {
            checkStatusIv.setImageResource(R.drawable.ic_choose_account_checked);
        } else {
            checkStatusIv.setImageResource(R.drawable.ic_choose_account_uncheck);
        }
    }

    /**
     * 左侧layout
     */
    class LeftLayout extends FrameLayout {

        private AvatarView avatarView;
        private TextView nicknameTv;
        private TextView registerTimeTv;
        private TextView trainNumTv;
        private TextView friendNumTv;
        private TextView medalNumTv;
        private TextView fansNumTv;

        public LeftLayout(Context context) {
            super(context);
            setPadding(0, TOP_BOTTOM_PADDING, 0, TOP_BOTTOM_PADDING);
            // Inflates the item layout into this frame; the view with id avatarView must be an
            // AvatarView for the cast below.
            View.inflate(context, R.layout.activity_bind_login_num_choose_account_item, this);

            avatarView = (AvatarView) findViewById(R.id.avatarView);
            nicknameTv = (TextView) findViewById(R.id.tv_nickname);
            registerTimeTv = (TextView) findViewById(R.id.tv_register_time);
            trainNumTv = (TextView) findViewById(R.id.tv1);
            friendNumTv = (TextView) findViewById(R.id.tv2);
            medalNumTv = (TextView) findViewById(R.id.tv3);
            fansNumTv = (TextView) findViewById(R.id.tv4);
        }

        void fillData(BindLoginPhoneNumChooseAccountActivity.UserDetail userDetail) {
            // The avatar's label is shown only when this account's user_id equals the logged-in
            // user's id from UserInfo.
            avatarView.setAvatarUrl(userDetail.avatar_src, userDetail.user_id == UserInfo.get().getUser_id());
            nicknameTv.setText(userDetail.nick_name);
            // Shown as the label, a colon, then the date in yyyy.MM.dd form.
            registerTimeTv.setText(getResources().getString(R.string.register_time) + ":" + SportUtils.formatTime("yyyy.MM.dd", userDetail.register_time));

            // Each counter is its label string followed directly by the number, with no separator
            // between them.
            trainNumTv.setText(getResources().getString(R.string.choose_account_text1) + String.valueOf(userDetail.train_num));
            friendNumTv.setText(getResources().getString(R.string.choose_account_text2) + String.valueOf(userDetail.friend_num));
            medalNumTv.setText(getResources().getString(R.string.choose_account_text3) + String.valueOf(userDetail.medal_num));
            fansNumTv.setText(getResources().getString(R.string.choose_account_text4) + String.valueOf(userDetail.fans_num));
        }
    }

    /**
     * 右侧layout
     */
    class RightLayout extends LinearLayout {

        private RightItem totalSportsTimeItem;
        private RightItem totalSportsCountItem;
        private RightItem totalMeterItem;
        private RightItem firstSportTimeItem;

        public RightLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            // Items are centered horizontally; the spacers added between them set the vertical
            // spread.
            setGravity(Gravity.CENTER_HORIZONTAL);
            setPadding(0, TOP_BOTTOM_PADDING, 0, TOP_BOTTOM_PADDING);

            totalSportsTimeItem = new RightItem(context, getResources().getString(R.string.total_sports_time));
            addView(totalSportsTimeItem);
            addSpace();

            totalSportsCountItem = new RightItem(context, getResources().getString(R.string.total_sports_count));
            addView(totalSportsCountItem);
            addSpace();

            totalMeterItem = new RightItem(context, getResources().getString(R.string.total_meter));
            addView(totalMeterItem);
            addSpace();

            firstSportTimeItem = new RightItem(context, getResources().getString(R.string.first_sport_time));
            addView(firstSportTimeItem);
        }

        private void addSpace() {
            // Width 1, height 0, weight 1: the three spacers share the leftover height equally,
            // spreading the four items over the panel.
            addView(new View(getContext()), new LayoutParams(1, 0, 1));
        }

        void fillData(BindLoginPhoneNumChooseAccountActivity.UserDetail userDetail) {

            totalSportsTimeItem.setContent(second2Str(userDetail.total_sport_time));
            totalSportsCountItem.setContent(String.valueOf(userDetail.total_sport_num));
            // Mileage goes through SportUtils.toKM and gets a "KM" suffix.
            totalMeterItem.setContent(SportUtils.toKM(userDetail.total_mileage) + "KM");
            // A zero first_sport_time is shown as "--" instead of being formatted as a date.
            if (userDetail.first_sport_time == 0) {
                firstSportTimeItem.setContent("--");
            } else {
                firstSportTimeItem.setContent(SportUtils.formatTime("yyyy.MM.dd", userDetail.first_sport_time));
            }
        }
    }

    /**
     * 右侧layout里的其中一个内容块
     */
    class RightItem extends LinearLayout {

        private TextView contentTv;

        /**
         * Each item is a centered title (14sp) over a value (17sp); only the value changes later,
         * through setContent.
         */
        public RightItem(Context context, String title) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);

            TextView titleTv = new TextView(context);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_third));
            titleTv.setText(title);
            titleTv.setGravity(Gravity.CENTER);
            addView(titleTv);

            contentTv = new TextView(context);
            contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            contentTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_secondary));
            contentTv.setGravity(Gravity.CENTER);
            addView(contentTv);
        }

        void setContent(String content) {
            contentTv.setText(content);
        }
    }

    /**
     * 将秒数转换为1小时20分钟或10分钟
     *
     * @param param 秒数
     */
    public static String second2Str(long param) {
        // Negative input is clamped to zero, so it comes out as zero seconds.
        if (param < 0) {
            param = 0;
        }
        // Under a minute the result is the count followed by the seconds unit, e.g. 45 gives "45"
        // plus that string.
        if (param < 60) {
            return param + ShanPaoApplication.getInstance().getResources().getString(R.string.common_second);
        } else {
            // From one minute up, leftover seconds are dropped. 4800 gives hour 1 and minute 20,
            // so "1", the hour unit, "20", the minute unit. 3630 gives only the hour part because
            // its minute is 0. Since param is at least 60, at least one part is nonzero and the
            // result is never empty.
            int hour = (int) (param / 3600);
            int minute = (int) ((param % 3600) / 60);
            StringBuilder sb = new StringBuilder();
            if (hour > 0) {
                sb.append(hour);
                sb.append(ShanPaoApplication.getInstance().getResources().getString(R.string.common_hour));
            }
            if (minute > 0) {
                sb.append(minute);
                sb.append(ShanPaoApplication.getInstance().getResources().getString(R.string.common_minute_short));
            }
            return sb.toString();
        }
    }
}
