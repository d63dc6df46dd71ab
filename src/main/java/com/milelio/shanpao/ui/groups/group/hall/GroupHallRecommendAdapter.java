/*
 * RecyclerView adapter for recommended groups, sized so that two and a half cells span the screen
 * width less 30dp. Each row shows the entry count with a 人 suffix, the rounded star rate through
 * the group_all_active format plus a percent sign, the name, the mark image, and an official badge
 * when is_official is 1. setData swaps the list and rebinds everything. Clicks go to the listener
 * with the position and the Group.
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
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.bean.Group;

import java.util.List;

public class GroupHallRecommendAdapter extends RecyclerView.Adapter<GroupHallRecommendAdapter.CroupHallRecommendViewHolder>{

    private Context mContext;
    private List<Group> recommendlist;
    private OnItemClickListener mOnItemClickListener;

    public GroupHallRecommendAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<Group> recommendlist) {
        this.recommendlist = recommendlist;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CroupHallRecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CroupHallRecommendViewHolder croupHallViewHolder = new CroupHallRecommendViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.
                group_hall_recommend_item, parent, false));
        return croupHallViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CroupHallRecommendViewHolder holder, final int position) {
        // The entry count is joined with the literal 人 suffix rather than a string resource.
        holder.item_count.setText(recommendlist.get(position).getEntry_num()+"人");
        // The star rate is rounded before formatting: 42.5 becomes 43, and % is added after the
        // formatted text.
        holder.item_active.setText(SportUtils.format(R.string.group_all_active, Math.round(recommendlist.get(position).getStar_rat())) + "%");
        holder.item_name.setText(recommendlist.get(position).getName());
        DisplayUtil.display44(recommendlist.get(position).getMark_src(),holder.item_group);
        // Visibility is set in both directions so a recycled holder never keeps a previous row's
        // badge.
        holder.item_image.setVisibility(recommendlist.get(position).getIs_official() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called directly here, so one must be set through
                // setOnItemClickListener before any row can be clicked.
                mOnItemClickListener.onItemClick(v,position, recommendlist.get(position));
            }
        });
    }


    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever items shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return recommendlist != null ? recommendlist.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view,int position, Group group);
    }

    public class CroupHallRecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView item_group;
        ImageView item_image;
        TextView item_count;
        TextView item_active;
        TextView item_name;

        public CroupHallRecommendViewHolder(View itemView) {
            super(itemView);
            item_group = (ImageView) itemView.findViewById(R.id.item_recommend_group);
            item_image = (ImageView) itemView.findViewById(R.id.iv_offcial_group_image);
            item_count = (TextView) itemView.findViewById(R.id.item_count);
            item_active = (TextView) itemView.findViewById(R.id.item_active);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            // Example: with a screen width of 1080 and getPixelFromDp(30) giving 90, the width is
            // 990 / 2.5 = 396; the int cast drops any fraction.
            int itemviewWidth = (int) ((DimensionUtils.getScreenWidth() - DimensionUtils.getPixelFromDp(30))/2.5);
            // Layout params are present because the view was inflated against parent; overriding
            // the width here applies before the first layout.
            itemView.getLayoutParams().width=itemviewWidth;

        }
    }
}
