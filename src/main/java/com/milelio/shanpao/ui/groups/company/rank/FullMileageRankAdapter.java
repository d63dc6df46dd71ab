/*
 * Renders one page of a mileage leaderboard from a fixed list of MyMileageRankBean. Each row gets
 * a rank badge from its position, a picture and name chosen by itemType, and a distance from
 * my_value. itemType takes the page-type constants of FullMileageRankPagerAdapter. Only
 * ITEM_TYPE_PERSONAL_TOTAL shows the person's avatar and nickname; every other type shows the
 * team's logo and name.
 */
package com.milelio.shanpao.ui.groups.company.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ViewHolder;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;

import java.util.List;

public class FullMileageRankAdapter extends BaseAdapter {

    /**
     * One of the FullMileageRankPagerAdapter.ITEM_TYPE_* values, fixed at construction.
     */
    int itemType;
    private Context context;
    /**
     * Held by reference; getCount reads its size on each call, so the list must not be null.
     */
    private List<FullMileageRankResponse.MyMileageRankBean> list;

    public FullMileageRankAdapter(Context context, List<FullMileageRankResponse.MyMileageRankBean> list, int itemType) {
        this.context = context;
        this.list = list;
        this.itemType = itemType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FullMileageRankResponse.MyMileageRankBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false, as AdapterView requires; recycled rows skip this.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_rank_item,
                    parent, false);
        }
        ImageView image_user = ViewHolder.get(convertView, R.id.image_user);
        TextView tv_no = ViewHolder.get(convertView, R.id.tv_no);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_km = ViewHolder.get(convertView, R.id.tv_km);

        FullMileageRankResponse.MyMileageRankBean bean = getItem(position);

        // The list is expected in ranked order: rank is position + 1.
        int rank = position + 1;
        // Clears text first because a recycled row may still show an old number, and the top three
        // badges must show no text.
        tv_no.setText("");
        switch (rank) {
            case 1:
                // Ranks 1 to 3 use image badges alone, for example position 0 gives rank 1 and the
                // rank_no1 drawable.
                tv_no.setBackgroundResource(R.drawable.rank_no1);
                break;
            case 2:
                tv_no.setBackgroundResource(R.drawable.rank_no2);
                break;
            case 3:
                tv_no.setBackgroundResource(R.drawable.rank_no3);
                break;
            default:
                // From rank 4 on, the number is written over the plain rank_no background, e.g.
                // position 9 shows "10".
                tv_no.setText(String.valueOf(rank));
                tv_no.setBackgroundResource(R.drawable.rank_no);
                break;
        }

        // Compares against the pager's constant, so personal-total pages show people and the other
        // two types show teams.
        if (FullMileageRankPagerAdapter.ITEM_TYPE_PERSONAL_TOTAL == itemType) {
            DisplayUtil.displayHead(bean.avatar_src, image_user);
            tv_name.setText(bean.nick_name);
        } else {
            DisplayUtil.displayHead(bean.logo_src, image_user);
            tv_name.setText(bean.name);
        }
        // my_value is turned into kilometre text by SportUtils.toKMUnits.
        tv_km.setText(SportUtils.toKMUnits(bean.my_value));

        return convertView;

    }

}
