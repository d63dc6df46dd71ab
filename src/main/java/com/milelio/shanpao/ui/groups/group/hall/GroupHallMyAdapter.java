/*
 * RecyclerView adapter for the user's own groups. Each row shows the entry count through a format
 * string, the star rate rounded to a percentage, the name, the mark image, and an official badge
 * when is_official is 1. setData swaps the list and rebinds everything. Row clicks go to an
 * optional OnItemClickListener along with the position and the Group.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.bean.Group;

import java.util.List;

public class GroupHallMyAdapter extends RecyclerView.Adapter<GroupHallMyAdapter.CroupHallViewHolder>{
    private Context mContext;
    private List<Group> mylist;
    private OnItemClickListener mOnItemClickListener;

    public void setData(List<Group> mylist) {
        this.mylist = mylist;
        notifyDataSetChanged();
    }

    public GroupHallMyAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public CroupHallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CroupHallViewHolder croupHallViewHolder = new CroupHallViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.
                group_hall_my_item, parent, false));
        return croupHallViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CroupHallViewHolder holder, final int position) {
        // The entry count is formatted into the group_pepole_tag string resource.
        holder.item_count.setText(SportUtils.format(R.string.group_pepole_tag,mylist.get(position).getEntry_num()));
        // Example: a star rate of 87.6 rounds to 88 and shows as 88%.
        holder.item_active.setText(Math.round(mylist.get(position).getStar_rat()) + "%");
        // String.valueOf turns a null name into the text null rather than passing null on.
        holder.item_name.setText(String.valueOf(mylist.get(position).getName()));
        DisplayUtil.display44(mylist.get(position).getMark_src(),holder.item_group);
        // The badge shows only when is_official is exactly 1. Visibility is set both ways because
        // holders are recycled.
        holder.item_image.setVisibility(mylist.get(position).getIs_official() == 1 ? View.VISIBLE : View.GONE);
        // A new listener replaces the old one on each bind and captures the position from that
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; a click is ignored when none has been set.
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(v,position, mylist.get(position));
                }
            }
        });
    }


    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow a group when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return mylist != null ? mylist.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view,int position, Group group);
    }

    public class CroupHallViewHolder extends RecyclerView.ViewHolder {
        ImageView item_group;
        ImageView item_image;
        TextView item_count;
        TextView item_active;
        TextView item_name;
        public CroupHallViewHolder(View itemView) {
            super(itemView);
            item_group = (ImageView) itemView.findViewById(R.id.item_my_group);
            item_image = (ImageView) itemView.findViewById(R.id.iv_offcial_group_image);
            item_count = (TextView) itemView.findViewById(R.id.item_count);
            item_active = (TextView) itemView.findViewById(R.id.item_active);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
        }
    }

}
