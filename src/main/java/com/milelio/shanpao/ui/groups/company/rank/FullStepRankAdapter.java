/*
 * Binds step-ranking rows from a shared bean list to a reused row layout. The rank shown is taken
 * from the list position, not from the bean. The value column is formatted as a percentage or as
 * steps, and the name column shows person or team fields depending on the page type.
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
import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;

import java.util.List;

/**
 * Description: 两大排行榜ListView适配器
 *
 */
public class FullStepRankAdapter extends BaseAdapter {
    private Context context;
    private List<FullMileageRankResponse.MyMileageRankBean> list;

    int itemType;

    public FullStepRankAdapter(Context context, List<FullMileageRankResponse.MyMileageRankBean> list,int itemType) {
        this.context = context;
        this.list = list;
        this.itemType=itemType;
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
            convertView = (LayoutInflater.from(context)).inflate(R.layout.activity_rank_item, parent, false);
        }
        ImageView image_user = ViewHolder.get(convertView, R.id.image_user);
        TextView tv_no = ViewHolder.get(convertView, R.id.tv_no);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_km = ViewHolder.get(convertView, R.id.tv_km);

        FullMileageRankResponse.MyMileageRankBean bean = getItem(position);
        // Ranks 1 to 3 show a medal background with no text; later ranks show the number on a
        // plain background, so position 4 shows "5".
        int rank = position + 1;
        // The text is cleared first because a recycled row may still hold a number from a lower
        // rank.
        tv_no.setText("");
        switch (rank) {
            case 1:
                tv_no.setBackgroundResource(R.drawable.rank_no1);
                break;
            case 2:
                tv_no.setBackgroundResource(R.drawable.rank_no2);
                break;
            case 3:
                tv_no.setBackgroundResource(R.drawable.rank_no3);
                break;
            default:
                tv_no.setText(String.valueOf(rank));
                tv_no.setBackgroundResource(R.drawable.rank_no);
                break;
        }
        // The join-ratio page shows my_value with a percent sign; the other step pages format it
        // as steps.
        if(itemType==FullStepRankPagerAdapter.ITEM_TYPE_TEAM_JOIN_RATIO){
            tv_km.setText(FormatUtils.toStrings(bean.my_value, "%"));
        }else {
           tv_km.setText(SportUtils.formatSteps(bean.my_value));
        }


        // Type 2 is the personal step ranking, so it shows avatar and nickname; team pages show
        // logo and team name.
        if (2 == itemType) {
            DisplayUtil.displayHead(bean.avatar_src, image_user);
            tv_name.setText(bean.nick_name);
        } else {
            DisplayUtil.displayHead(bean.logo_src, image_user);
            tv_name.setText(bean.name);
        }


        return convertView;
    }
}
