/*
 * Adapts a list of Circle records to rows of the group_hall_all_item layout, each showing member
 * count, average mileage in kilometres, name and logo. setData swaps in the list and asks the view
 * to redraw. getCount and getItem treat a null list as empty. getView then reads the list
 * directly, so it only runs for positions that getCount has reported.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.bean.Circle;

import java.util.List;

public class CompanyHallRecommendAdapter extends BaseAdapter {

    private List<Circle> recommendlist;
    private Context mContext;

    public CompanyHallRecommendAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up at
     * the next redraw; notifyDataSetChanged makes the list view ask getCount again.
     */
    public void setData(List<Circle> recommendlist) {
        this.recommendlist = recommendlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, before any setData call or after setData(null), yields zero rows, so
        // getView is never asked for a position.
        return recommendlist != null ? recommendlist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return recommendlist != null ? recommendlist.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are found only on first inflation; the holder is stored as the tag so recycled
        // rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_hall_all_item, parent, false);
            convertView.setTag(viewHolder);
            viewHolder.item_group = (ImageView) convertView.findViewById(R.id.item_recommend_group);
            viewHolder.item_count = (TextView) convertView.findViewById(R.id.item_count);
            viewHolder.item_active = (TextView) convertView.findViewById(R.id.item_active);
            viewHolder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.rl_icon_group = (ImageView) convertView.findViewById(R.id.rl_icon_group);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.item_count.setText(recommendlist.get(position).member_num + "");
        // The mileage is turned into text by SportUtils.toKMInt, and the KM unit is appended on
        // the next line.
        String s = SportUtils.toKMInt(recommendlist.get(position).average_milage);
        viewHolder.item_active.setText(s + "KM");
        viewHolder.item_name.setText(recommendlist.get(position).circle_name);
        DisplayUtil.displayHead(recommendlist.get(position).logo_url, viewHolder.item_group);
        // Hidden on every bind, so a recycled row can never show this icon.
        viewHolder.rl_icon_group.setVisibility(View.GONE);
        return convertView;
    }


    static class ViewHolder {
        ImageView item_group;
        ImageView rl_icon_group;
        TextView item_count;
        TextView item_active;
        TextView item_name;
    }
}
