package com.milelio.shanpao.ui.person.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.person.contact.bean.ChartGroupBean;

import java.util.List;

/**
 * The group chats the user has joined: icon, name and member count of each group.
 */
public class GroupChartAdapter extends BaseAdapter {
    private List<ChartGroupBean> list = null;
    private LayoutInflater inflater = null;

    public GroupChartAdapter(Context context, List<ChartGroupBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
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
            convertView = inflater.inflate(R.layout.item_chart_group, parent, false);
            holder.icon = (RoundImageView) convertView.findViewById(R.id.chart_group_icon);
            holder.name = (TextView) convertView.findViewById(R.id.chart_group_name);
            holder.count = (TextView) convertView.findViewById(R.id.chart_group_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChartGroupBean bean = list.get(position);
        DisplayUtil.displayHead(bean.icon_src, holder.icon);
        holder.name.setText(bean.group_name);
        holder.count.setText(convertView.getContext().getString(R.string.number_group, String.valueOf(bean.group_user_id)));
        return convertView;
    }

    class ViewHolder {
        private RoundImageView icon;
        private TextView name;
        private TextView count;
    }
}
