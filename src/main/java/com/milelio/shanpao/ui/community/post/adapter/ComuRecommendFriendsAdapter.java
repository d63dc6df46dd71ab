/*
 * Shows recommended users in a horizontal list, each with an avatar, a nickname and a follow
 * toggle. Tapping the avatar opens that user's page. Tapping the toggle, unless a visitor prompt
 * is shown instead, sends a follow or unfollow request and flips the item's is_follow flag and
 * label locally without waiting for the reply. The flag on each bean is the state that the bind
 * code and the click handler share.
 */
package com.milelio.shanpao.ui.community.post.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuNet;
import com.milelio.shanpao.ui.community.bean.ComuRecommendFriendsBean;

import java.util.List;

public class ComuRecommendFriendsAdapter extends RecyclerView.Adapter<ComuRecommendFriendsAdapter.ComuFriendsItemViewHolder> {
    /**
     * Used for navigation and for the visitor check, while inflation uses the application context
     * instead.
     */
    private Context mContext;
    private List<ComuRecommendFriendsBean> mFriendsList;

    public ComuRecommendFriendsAdapter(Context context) {
        mContext = context;
    }

    @Override public int getItemCount() {
        return mFriendsList != null ? mFriendsList.size() : 0;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public void onBindViewHolder(ComuFriendsItemViewHolder holder, final int position) {
        DisplayUtil.display44(mFriendsList.get(position).avatar_addr, holder.avatar);
        holder.user_name.setText(mFriendsList.get(position).nickname);

        // Only 0 shows the not-followed label, and 1, 2 or any other value shows the followed
        // label.
        if (mFriendsList.get(position).is_follow == 0) {
            holder.tv_follow.setText("关注");
        } else {
            holder.tv_follow.setText("已关注");
        }

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                GoTo.toOtherPeopleCenter(mContext, mFriendsList.get(position).user_id);
            }
        });

        holder.tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // showDialogIfIsVisitor returns true when it has shown its prompt, and in that
                // case nothing is sent or changed.
                if (Comu.showDialogIfIsVisitor(mContext)) {
                    return;
                }

                // Both 1 and 2 count as followed here, so the request sends 0, the bean is reset
                // to 0 and a second tap follows again. Values other than 0, 1 and 2 match neither
                // branch and the tap does nothing.
                if (mFriendsList.get(position).is_follow == 1 || mFriendsList.get(position).is_follow == 2) {
                    // The null callback means the result is ignored, so the local flag and label
                    // change whatever the server answers.
                    ComuNet.postFollow(mFriendsList.get(position).user_id, 0, null);
                    mFriendsList.get(position).is_follow = 0;
                    holder.tv_follow.setText("关注");
                } else if (mFriendsList.get(position).is_follow == 0) {
                    ComuNet.postFollow(mFriendsList.get(position).user_id, 1, null);
                    mFriendsList.get(position).is_follow = 1;
                    holder.tv_follow.setText("已关注");
                    // Only the follow direction is logged, not the unfollow.
                    Analy.onEvent("dynamic_recommended_friends_follow");
                }
            }
        });
    }

    /**
     * Replaces the list reference and rebinds every row, and passing null leaves the list showing
     * no rows.
     */
    public void setData(List<ComuRecommendFriendsBean> friendsList) {
        mFriendsList = friendsList;
        notifyDataSetChanged();

    }

    @Override public ComuFriendsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ComuFriendsItemViewHolder holder = new ComuFriendsItemViewHolder(LayoutInflater.from(AppUtils.getContext()).
                inflate(R.layout.dynamic_post_friends_item, parent, false));
        return holder;
    }

    public class ComuFriendsItemViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView avatar;
        private TextView user_name;
        private TextView tv_follow;

        public ComuFriendsItemViewHolder(View view) {
            super(view);
            avatar = (RoundImageView) view.findViewById(R.id.avatar);
            user_name = (TextView) view.findViewById(R.id.user_name);
            tv_follow = (TextView) view.findViewById(R.id.tv_follow);
        }
    }
}
