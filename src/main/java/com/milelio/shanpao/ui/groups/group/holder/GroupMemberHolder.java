/*
 * Recycler row for one activity member. fillData shows the avatar, nickname and phone and
 * remembers the user id. A tap on the row container opens GoTo.toOtherPeopleCenter for that user,
 * unless the current user is a visitor.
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

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.ui.groups.group.model.network.response.ActivityMemberListResponse;

public class GroupMemberHolder extends RecyclerAdapter.CustomHolder<ActivityMemberListResponse.ActivityMember> {

    @BindView(R.id.group_member_avatar)
    ImageView mAvatarIv;
    @BindView(R.id.group_member_nick_name)
    TextView mNickNameTv;
    @BindView(R.id.group_member_phone)
    TextView mPhoneTv;

    View mRoot;

    /**
     * Set in fillData and read in click, so a tap targets the member last bound to this holder.
     */
    private int mUserId;

    @Override
    public View createView(ViewGroup parent, int viewType) {
        mRoot = inflateView(parent, R.layout.group_member_item);
        ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    @Override
    public void fillData(ActivityMemberListResponse.ActivityMember data, int position) {
        SPImageLoader.display(mAvatarIv, data.avatarUrl, null);
        mNickNameTv.setText(data.nickName);
        // Appending an empty string turns the number into text; a bare int passed to setText would
        // be looked up as a string resource id.
        mPhoneTv.setText(data.phone + "");

        mUserId = (int) data.userId;

        // A phone value of 0 hides the field, which still holds the text "0" set just above.
        if (data.phone == 0) {
            mPhoneTv.setVisibility(View.GONE);
        } else {
            mPhoneTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.group_member_container)
    public void click(View view) {
        // A visitor gets the dialog, and no navigation happens.
        if (UnLoginUtils.showDialogIfIsVisitor(mRoot.getContext())) {
            return;
        }
        GoTo.toOtherPeopleCenter(mRoot.getContext(), mUserId);
    }

}
