/*
 * Supplies the list rows for enterprise and running-group search results, each held as a Circle.
 * Callers pass in one response page at a time through setData, which either replaces or extends
 * the row list and then asks the attached list to redraw. getView inflates a row only when there
 * is no recycled one, keeps its child views in a ViewHolder tag, and fills them from the Circle at
 * that position: logo, name, average mileage, member count, type icon, official badge and first
 * industry label.
 */
package com.milelio.shanpao.ui.community.association;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.groups.bean.Circle;
import com.milelio.shanpao.ui.groups.company.hall.CompanyHallResponse;

import java.util.List;

public class SearchCompany2GroupAdapter extends BaseAdapter {

    /**
     * Rows currently shown. This stays null until the first setData call, and until then getCount
     * reports zero rows.
     */
    private List<Circle> mylist;

    public SearchCompany2GroupAdapter(Context context) {
        this.context = context;
    }

    private final Context context;

    /**
     * For page 0 the response's own list becomes the row list, so a refresh drops all earlier
     * rows. Any other page is appended, which relies on an earlier page-0 call having set the
     * list. Example: page 0 with 20 rows and then page 1 with 5 rows gives 25 rows.
     */
    public void setData(CompanyHallResponse mCompanySearchResp) {
        if (mCompanySearchResp.page == 0) {
            mylist = mCompanySearchResp.list;
        } else {
            mylist.addAll(mCompanySearchResp.list);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mylist != null ? mylist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever a page-0 response replaces the
        // rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its children looked up only when the list has no recycled view
        // to reuse. The holder is stored as the tag so that reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_group_company,parent,false);
            holder.img_icon = (RoundImageView) convertView.findViewById(R.id.img_icon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.imageView = (ImageView) convertView.findViewById(R.id.rl_icon_group);
            holder.iv_offcial_group_image = (ImageView)convertView.findViewById(R.id.iv_offcial_group_image);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        Circle resp = mylist.get(position);
        DisplayUtil.display44(resp.logo_url,holder.img_icon);
        /**
         * 人均里程
         */
        String every_people_Km = FormatUtils.format(R.string.every_people_total_km,SportUtils.toKM(resp.average_milage));
        // The mileage is converted by SportUtils.toKM before being formatted into the string
        // resource.
        holder.tv_desc.setText(every_people_Km);
        /**
         * 累计人数
         */
        String people_name = FormatUtils.format(R.string.input_total_member,resp.member_num);
        holder.tv_num.setText(people_name);
        holder.tv_title.setText(resp.circle_name);
        // group_mark 1 picks the enterprise icon, and every other value, including 2, gets the
        // group icon.
        holder.imageView.setBackgroundResource(1 == mylist.get(position).group_mark ? R.drawable.group_btn_enterprise: R.drawable.group_btn_group);
        holder.iv_offcial_group_image.setVisibility(resp.is_official == 1 ?View.VISIBLE:View.GONE );

        // Only the first industry entry is shown. A short name containing a slash disables the
        // label and any other name enables it. Both branches set the state because a recycled row
        // may still carry the previous row's state.
        if (resp.industry_list != null && resp.industry_list.size() > 0) {
            holder.tv_label.setVisibility(View.VISIBLE);
            if(resp.industry_list.get(0).short_name.contains("/")){
                holder.tv_label.setEnabled(false);
            }else{
                holder.tv_label.setEnabled(true);
            }
            holder.tv_label.setText(resp.industry_list.get(0).short_name);
        } else {
            holder.tv_label.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so that binding a reused row needs no lookups.
     */
    static class ViewHolder {
        RoundImageView img_icon ;
        TextView tv_title ;
        TextView tv_label ;
        TextView tv_desc ;
        TextView tv_num ;
        ImageView imageView;
        ImageView iv_offcial_group_image;
    }



}
