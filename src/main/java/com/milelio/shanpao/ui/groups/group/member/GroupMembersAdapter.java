/*
 * Fills the ListView rows of the member list, reusing row views through a ViewHolder kept in the
 * view tag. Each row shows the avatar, nickname, contributed mileage as kilometres and rank. A
 * colonel badge is shown only for the colonel entry that GroupMembersActivity inserts. A tap opens
 * that user's center, and show() stores the delete-mode flag and rebuilds the list.
 */
package com.milelio.shanpao.ui.groups.group.member;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;

public class GroupMembersAdapter extends CommonXListAdapter<GroupMembersResponse.Member> {
    /**
     * Set by show(); the delete-mode state passed in by the activity.
     */
    private boolean isShow = false;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // 转到其他人的中心
        GoTo.toOtherPeopleCenter(context, getItem(position).getUser_id());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated with no parent, and its child views are looked up once and cached
        // in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.shanpaogroup_item_member, null);
            holder.img_user = (RoundImageView) convertView.findViewById(R.id.img_user);
            holder.img_iscol = (ImageView) convertView.findViewById(R.id.img_iscol);
            holder.tv_rank = (TextView) convertView.findViewById(R.id.tv_rank);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_km = (TextView) convertView.findViewById(R.id.tv_km);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupMembersResponse.Member m = list.get(position);
        // The image view is tagged with the user id of the member it currently shows.
        holder.img_user.setTag(m.getUser_id());
        DisplayUtil.displayHead(m.getAvatar_src(), holder.img_user);
        holder.tv_name.setText(m.getNick_name());
        holder.tv_km.setText(SportUtils.toKMUnits(m.getContribute_mileage()));
        // Both branches set the same rank text. Only the badge visibility differs, and GONE must
        // be set explicitly because a reused row may still show a previous colonel's badge.
        if (m.isColonel()) {
            holder.img_iscol.setVisibility(View.VISIBLE);
            holder.tv_rank.setText("" + getItem(position).getRank());
        } else {
            holder.img_iscol.setVisibility(View.GONE);
            holder.tv_rank.setText("" + getItem(position).getRank());
        }
        return convertView;
    }

    static class ViewHolder {
        RoundImageView img_user;
        ImageView img_iscol;
        TextView tv_rank;
        TextView tv_name;
        TextView tv_km;
        Button btn_del;
    }

    /**
     * notifyDataSetInvalidated makes the list rebuild every row rather than only rebinding data.
     */
    public void show(boolean flag) {
        isShow = flag;
        notifyDataSetInvalidated();
    }

}
