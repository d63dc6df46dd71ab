/*
 * Recycler row for one member's activity result. fillData loads the avatar with Glide and shows
 * the nickname. It also shows a badge pair when the standard was reached, shows the formatted pace
 * and mileage, and stores the user id. Tapping the avatar, the only view given a click handler,
 * opens GoTo.toOtherPeopleCenter for that user, unless the current user is a visitor.
 */
package com.milelio.shanpao.ui.groups.group.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.tool.RecyclerAdapter;
import cn.zendarel.library.base.util.FormatUtils;

import com.bumptech.glide.Glide;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.group.model.network.response.ActivityMemberResultsResponse;

public class GroupMemberResultHolder extends RecyclerAdapter.CustomHolder<ActivityMemberResultsResponse.ActivityMemberResult> {

    @BindView(R.id.group_result_member_avatar)
    ImageView mAvatarIv;
    @BindView(R.id.group_result_member_nick_name)
    TextView mNickNameTv;
    @BindView(R.id.group_reach_the_standard_iv)
    ImageView mReachTheStandardIv;
    @BindView(R.id.group_reach_the_standard_tv)
    TextView mReachTheStandardTv;
    @BindView(R.id.group_member_result_pace)
    TextView mPaceTv;
    @BindView(R.id.group_member_result_mileage)
    TextView mMileageTv;

    View mRoot;

    /**
     * Written by fillData and read by click, so a tap targets the last member bound here.
     */
    private int mUserId;

    @Override
    public View createView(ViewGroup parent, int viewType) {
        mRoot = inflateView(parent, R.layout.group_member_result_item);
        ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    @Override
    public void fillData(ActivityMemberResultsResponse.ActivityMemberResult data, int position) {
        // Glide loads the avatar asynchronously, so the image can appear after fillData has
        // returned.
        Glide.with(mRoot.getContext())
                .load(data.avatarUrl)
                .into(mAvatarIv);
        mNickNameTv.setText(data.nickName);

        // Only the value 1 counts as reached; 0 or any other value hides both the badge icon and
        // its text together.
        boolean isReachTheStandard = data.reachTheStandard == 1;
        mReachTheStandardIv.setVisibility(isReachTheStandard ? View.VISIBLE : View.GONE);
        mReachTheStandardTv.setVisibility(isReachTheStandard ? View.VISIBLE : View.GONE);

        // The pace goes through SportUtils.toPeiSu and the mileage through SportUtils.toKM2;
        // FormatUtils.format then places each into its string resource.
        mPaceTv.setText(FormatUtils.format(R.string.activity_average_pace, SportUtils.toPeiSu(data.pace)));
        mMileageTv.setText(FormatUtils.format(R.string.activity_total_mileage, SportUtils.toKM2(data.contributeMileage)));

        // Cast to int because click passes it to GoTo.toOtherPeopleCenter.
        mUserId = (int) data.userId;
    }

    @OnClick(R.id.group_result_member_avatar)
    public void click(View v) {
        // A visitor gets the dialog, and no navigation happens.
        if (UnLoginUtils.showDialogIfIsVisitor(mRoot.getContext())) {
            return;
        }
        GoTo.toOtherPeopleCenter(mRoot.getContext(), mUserId);
    }

}
