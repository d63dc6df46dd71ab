package com.milelio.shanpao.ui.groups.company.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.company.CompanyNoticeBean;
import com.milelio.shanpao.ui.groups.company.CompanyNoticesResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Notices of a company circle. Page 0 replaces the rows, later pages append; notices whose ids are
 * in the read list are drawn as read.
 */
public class CompanyNoticesAdapters extends BaseAdapter {
    private final Context context;
    private final List<CompanyNoticeBean> list = new ArrayList<>();
    private List<String> mPositionList;

    public CompanyNoticesAdapters(Context context) {
        this.context = context;
    }

    public void setData(CompanyNoticesResponse response) {
        if (response.page == 0) {
            list.clear();
        }
        if (response.list != null) {
            list.addAll(response.list);
        }
        notifyDataSetChanged();
    }

    public void setNotice(List<String> positionList) {
        if (positionList != null && positionList.size() != 0) {
            this.mPositionList = positionList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_notices, parent, false);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_notice_psd = (TextView) convertView.findViewById(R.id.tv_notice_psd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CompanyNoticeBean item = list.get(position);
        if (mPositionList != null) {
            boolean read = mPositionList.contains(String.valueOf(item.notice_id));
            holder.tv_title.setTextColor(context.getResources().getColor(read ? R.color.text2 : R.color.deep_ss_gray));
            holder.tv_notice_psd.setVisibility(read ? View.INVISIBLE : View.VISIBLE);
        }
        holder.tv_title.setText(item.notice_title);
        holder.tv_time.setText(SportUtils.toDate1(item.add_time));
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView tv_notice_psd;
    }
}
