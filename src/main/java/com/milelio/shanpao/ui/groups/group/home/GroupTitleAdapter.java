package com.milelio.shanpao.ui.groups.group.home;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.ui.groups.bean.Circle;

import java.util.List;

/**
 * 标题下拉菜单里的跑团/企业列表：每行一个圈子名称
 */
public class GroupTitleAdapter extends BaseAdapter {
    private final Context context;
    private List<Circle> list;

    public GroupTitleAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setData(List<Circle> circles) {
        this.list = circles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setSingleLine(true);
        }
        tv.setText(list.get(position).circle_name);
        return tv;
    }
}
