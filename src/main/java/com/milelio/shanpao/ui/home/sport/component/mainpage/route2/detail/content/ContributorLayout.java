/*
 * Builds a horizontal row in code: overlapping contributor avatars on the left, then a single-line
 * contributor count label and a right arrow. fillData stores the user and route ids, sets the
 * count text and gives the avatar strip the avatar URLs, plus the number of contributors missing
 * from the list. Tapping the count label opens RouteContributorListActivity with the ids from the
 * latest fillData.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.bean.ComuRoadBookBean;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.OverlapAvatarLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteContributorListActivity;

import java.util.ArrayList;
import java.util.List;

public class ContributorLayout extends LinearLayout {

    private OverlapAvatarLayout mOverlapAvatarLayout;
    private TextView mContributorNumTv;

    /**
     * Set by fillData and read only when the count label is tapped, so the launch always uses the
     * latest values.
     */
    private long mRouteId;
    private long mUserId;

    private SPBaseActivity activity;

    public ContributorLayout(SPBaseActivity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundResource(R.color.skin_content_foreground);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DimensionUtils.getPixelFromDp(12);
        setPadding(padding, DimensionUtils.getPixelFromDp(10),
                padding, DimensionUtils.getPixelFromDp(10));

        mOverlapAvatarLayout = new OverlapAvatarLayout(getContext());
        // Caps the avatar strip at 5 items through OverlapAvatarLayout.setMaxItem.
        mOverlapAvatarLayout.setMaxItem(5);
        // Zero width with weight 1 gives the avatar strip whatever width the label and arrow leave
        // over.
        addView(mOverlapAvatarLayout, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mContributorNumTv = new TextView(activity);
        mContributorNumTv.setGravity(Gravity.CENTER);
        mContributorNumTv.setSingleLine();
        mContributorNumTv.setEllipsize(TextUtils.TruncateAt.END);
        mContributorNumTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContributorNumTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_third));
        mContributorNumTv.setPadding(DimensionUtils.getPixelFromDp(10), 0,
                DimensionUtils.getPixelFromDp(4), 0);
        addView(mContributorNumTv, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        ImageView arrowIv = new ImageView(activity);
        arrowIv.setImageResource(R.drawable.ban_right_arrow);
        addView(arrowIv, DimensionUtils.getPixelFromDp(15), DimensionUtils.getPixelFromDp(15));

        // Only the count label has a listener; taps on the avatars or the arrow do nothing here.
        mContributorNumTv.setOnClickListener(v -> {
            RouteContributorListActivity
                    .launch(activity, mRouteId, mUserId);
        });
    }

    @SuppressLint("SetTextI18n")
    public void fillData(long userId, long routeId, int contributorNum, List<ComuRoadBookBean.ContributorInfo> contributorInfoList) {
        mUserId = userId;
        mRouteId = routeId;
        // The count text is set before the null check, so it shows even when no contributor list
        // came with the data.
        mContributorNumTv.setText(contributorNum + "位路线贡献者");
        // With a null list the avatar strip keeps whatever it showed before.
        if (contributorInfoList == null) {
            return;
        }
        // Example: contributorNum 8 with 3 listed entries passes 5 as the extra count. When the
        // list covers the count, nothing is passed, and a value set by an earlier call is not
        // cleared here.
        if (contributorNum > contributorInfoList.size()) {
            mOverlapAvatarLayout.setMoreImageText(contributorNum - contributorInfoList.size());
        }
        mOverlapAvatarLayout.fillData(avatarUrls(contributorInfoList));
    }

    /**
     * Maps each contributor to its avatar_addr in list order; a null list gives an empty list, and
     * null addresses are added as they are.
     */
    List<String> avatarUrls(List<ComuRoadBookBean.ContributorInfo> contributorInfoList) {
        List<String> ret = new ArrayList<>();
        if (contributorInfoList != null) {
            for (ComuRoadBookBean.ContributorInfo info : contributorInfoList) {
                ret.add(info.avatar_addr);
            }
        }
        return ret;
    }
}
