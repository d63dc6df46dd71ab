/*
 * Shows a route's reward section as two tappable rows, one for check-ins and one for cheering,
 * separated by a thin divider. Both rows read the enclosing layout's current RouteRewardPart when
 * they fill, so refresh swaps that object and then refills each row. A tap from a visitor only
 * shows the login dialog. Any other tap opens the tapped row's web page from the part's URLs and
 * then notifies the activity that a reward page was opened.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.user.UnLoginUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteRewardPart;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.OverlapAvatarLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.__SpannableStringBuilder;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ViewConstructor", "SetTextI18n"})
public class RewardLayout extends LinearLayout implements View.OnClickListener {
    RouteDetailViewModel manager;
    // Shared data source for both rows; RewardItem reads it through the outer instance each time
    // it fills.
    RouteRewardPart part;
    private RewardItem completeItem, supportItem;

    public RewardLayout(RouteDetailViewModel manager, RouteRewardPart part) {
        super(manager.activity);
        this.manager = manager;
        this.part = part;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.skin_content_foreground);
        int p = DimensionUtils.getPixelFromDp(12);
        setPadding(p, p, p, p);
        // part must be assigned before these rows are built, because each row's constructor fills
        // itself from it; true selects the check-in row and false the cheering row.
        completeItem = new RewardItem(manager.activity, true);
        supportItem = new RewardItem(manager.activity, false);
        addView(completeItem, -1, -2);
        View view = new View(manager.activity);
        view.setBackgroundResource(R.color.skin_content_divider);
        LayoutParams lp = new LayoutParams(-1, DimensionUtils.getPixelFromDp(0.5f));
        // The divider is 0.5dp tall with 10dp of space above and below it.
        lp.topMargin = lp.bottomMargin = DimensionUtils.getPixelFromDp(10);
        addView(view, lp);
        addView(supportItem, -1, -2);
        completeItem.setOnClickListener(this);
        supportItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (UnLoginUtils.showDialogIfIsVisitor(getContext())) {
            return;
        }
        if(v==completeItem){
            GoTo.toWebActivity(manager.activity, part.completeUrl, false, null);
        }else if(v==supportItem){
            GoTo.toWebActivity(manager.activity, part.supportUrl, false, null);
        }
        // Runs after every tap that passes the visitor check, whichever row was hit.
        manager.activity.setOpenRewardWebActivity();
    }

    // The rows hold no data of their own, so part must be replaced before they refill or they
    // would show the old values.
    public void refresh(RouteRewardPart part) {
        this.part = part;
        completeItem.fillData(true);
        supportItem.fillData(false);
    }

    // Row layout: a two-line text column on the left, a weighted empty view taking up the free
    // width, then overlapping avatars and a 15dp arrow at the right edge.
    class RewardItem extends LinearLayout {
        TextView tv1, tv2;

        OverlapAvatarLayout overlapAvatarLayout;

        public RewardItem(Context context, boolean flag) {
            super(context);
            tv1 = new TextView(getContext());
            tv2 = new TextView(getContext());
            overlapAvatarLayout = new OverlapAvatarLayout(getContext());
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv1.setTextColor(context.getResources().getColor(R.color.skin_text_primary));
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv2.setTextColor(context.getResources().getColor(R.color.skin_text_third));
            tv2.setPadding(0, DimensionUtils.getPixelFromDp(5), 0, 0);
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.addView(tv1);
            ll.addView(tv2);
            addView(ll);
            addView(new View(context), new LayoutParams(0, 0, 1));
            addView(overlapAvatarLayout);

            ImageView iv = new ImageView(context);
            iv.setImageResource(R.drawable.ban_right_arrow);
            LayoutParams la=new LayoutParams(DimensionUtils.getPixelFromDp(15), DimensionUtils.getPixelFromDp(15));
            la.leftMargin=DimensionUtils.getPixelFromDp(5);
            addView(iv,la);

            fillData(flag);

        }

        /**
         * flag chooses which half of part is read. A count of 0 shows the prompt texts and hides
         * the avatars. Any other count is shown as a number (completeNum 3 gives "3次有奖打卡"),
         * together with the reward line and the users' avatars.
         */
        void fillData(boolean flag) {
            if (flag) {
                if (part.completeNum == 0) {
                    tv1.setText("打卡可奖励路线创建者");
                    tv2.setText("活动期间打卡，创建者得话费");
                    overlapAvatarLayout.setVisibility(View.GONE);
                } else {
                    tv1.setText(part.completeNum + "次有奖打卡");
                    tv2.setText(reward(part.completeReward));
                    overlapAvatarLayout.setVisibility(View.VISIBLE);
                    overlapAvatarLayout.fillData(avatarUrls(part.completeUsers));
                }

            } else {
                if (part.supportNum == 0) {
                    tv1.setText("还没人加油哦");
                    tv2.setText("等你加油为创建者赢话费");
                    overlapAvatarLayout.setVisibility(View.GONE);
                } else {
                    tv1.setText(part.supportNum + "次有奖加油");
                    tv2.setText(reward(part.supportReward));
                    overlapAvatarLayout.setVisibility(View.VISIBLE);
                    overlapAvatarLayout.fillData(avatarUrls(part.supportUsers));
                }
            }
        }

        /**
         * Builds the line as a fixed prefix, the amount in the highlight color, then the unit;
         * String.valueOf(double) means 2 appears as "2.0" and 1.5 as "1.5".
         */
        CharSequence reward(double reward) {
            __SpannableStringBuilder sb = new __SpannableStringBuilder();
            sb.append("创建者获得话费");
            sb.append(String.valueOf(reward), new ForegroundColorSpan(getContext().getResources().getColor(R.color
                    .skin_high_light)));
            sb.append("元");
            return sb.build();
        }

        /**
         * Collects each user's avatar field in list order; a null list yields an empty list rather
         * than null.
         */
        List<String> avatarUrls(List<RouteRewardPart.InnerUser> users) {
            List<String> list = new ArrayList<>();
            if (users != null) {
                for (RouteRewardPart.InnerUser part : users) {
                    list.add(part.userAvater);
                }
            }
            return list;
        }
    }
}
