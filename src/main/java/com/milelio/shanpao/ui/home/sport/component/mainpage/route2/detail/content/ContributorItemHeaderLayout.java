/*
 * Shows one contributor as a row with an avatar, a name and a formatted time, inflated from a
 * layout resource. fillData fills the views and stores the user id that the avatar click reads
 * later, so the click uses whichever id the latest fillData set. Visitors see the login dialog
 * from UnLoginUtils instead of opening the profile page.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.user.UnLoginUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.temp.SPImageLoader;

public class ContributorItemHeaderLayout extends LinearLayout {

    private RoundImageView mAvatarImg;
    private TextView mContributorNameTv;
    private TextView mTimeTv;

    /**
     * Written only by fillData and read when the avatar is tapped; it stays 0 until fillData runs.
     */
    private long mSourceUserId;

    public ContributorItemHeaderLayout(Context context ) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.route_contributor_item, this);
        setBackgroundResource(R.color.skin_content_foreground);

        mAvatarImg = (RoundImageView) findViewById(R.id.img_user);
        mContributorNameTv = (TextView) findViewById(R.id.tv_user_name);
        mTimeTv = (TextView) findViewById(R.id.tv_distribute_time);

      
        // When showDialogIfIsVisitor returns true, the tap stops there and no navigation happens.
        mAvatarImg.setOnClickListener(v -> {
            if (UnLoginUtils.showDialogIfIsVisitor(context)) {
                return;
            }
            GoTo.toOtherPeopleCenter(context, mSourceUserId);
        });
    }

    public void fillData(long sourceUserId, String sourceUserIcon, String sourceUserName, long time) {
        mSourceUserId = sourceUserId;
        SPImageLoader.display(mAvatarImg, sourceUserIcon, null);
        mContributorNameTv.setText(sourceUserName);
        // The long time is narrowed to int before SportUtils formats it.
        mTimeTv.setText(SportUtils.convertTimeToString2((int)time));
    }
}
