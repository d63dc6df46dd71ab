/*
 * Lists a post's linked groups as cards in a horizontal popup. Each card shows a logo, a type icon
 * and a title, and tapping a card opens either a group page or a company page depending on the
 * item's type. setData replaces the whole list and triggers a full rebind, and getItemCount
 * reports zero until setData has been called.
 */
package com.milelio.shanpao.ui.community.post.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.send.moudle.bean.GroupBean;

import java.util.List;

public class ComuPostRightGroupAdapter extends RecyclerView.Adapter<ComuPostRightGroupAdapter.ComuRightGroupViewHolder> {

    /**
     * Held by reference, not copied, and null until setData is called.
     */
    private List<GroupBean> mGroupList;

    @Override public int getItemCount() {
        return mGroupList != null ? mGroupList.size() : 0;
    }

    @Override public long getItemId(int position) {
        // Item ids are just positions, so they change whenever the list is replaced.
        return position;
    }

    @Override public void onBindViewHolder(ComuRightGroupViewHolder holder, final int position) {

        DisplayUtil.display44(mGroupList.get(position).getLogo(), holder.iv_logo);
        // Type 1 gets the group icon, and any other type, such as the 2 that the address row
        // assigns, gets the enterprise icon.
        holder.iv_icon_group.setImageResource(mGroupList.get(position).getType() == 1 ? R.drawable.group_btn_group : R.drawable.group_btn_enterprise);
        holder.tv_name.setText(mGroupList.get(position).getTitle());

        // The listener reads the list at click time using the position captured at bind, and it
        // follows the same type rule as the icon above.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                if (mGroupList.get(position).getType() == 1) {
                    GoTo.toGroupActivity(AppUtils.getContext(), mGroupList.get(position).getId());
                } else {
                    GoTo.toCompanyHomeActivity(AppUtils.getContext(), mGroupList.get(position).getId());
                }
            }
        });
    }

    public void setData(List<GroupBean> groupBeanList) {
        this.mGroupList = groupBeanList;
        notifyDataSetChanged();

    }

    @Override public ComuRightGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but with attachToRoot false, so the parent's layout params
        // apply while RecyclerView attaches the row itself.
        ComuRightGroupViewHolder holder = new ComuRightGroupViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.layout_comu_item_group, parent, false));
        return holder;
    }

    public class ComuRightGroupViewHolder extends RecyclerView.ViewHolder {

        public RoundImageView iv_logo;
        public ImageView      iv_icon_group;
        public TextView       tv_name;
        public CardView       card;

        public ComuRightGroupViewHolder(View view) {
            super(view);
            iv_logo = (RoundImageView) view.findViewById(R.id.iv_logo);
            iv_icon_group = (ImageView) view.findViewById(R.id.iv_icon_group);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            card = (CardView) view.findViewById(R.id.card);
        }
    }
}
