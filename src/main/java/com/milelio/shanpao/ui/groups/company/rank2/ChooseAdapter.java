package com.milelio.shanpao.ui.groups.company.rank2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.milelio.shanpao.ui.groups.company.rank2.bean.ChildList;

import java.util.List;

/**
 * 选择圈子对话框里当前一级的子圈子列表；列表单选，选中的一行以高亮色显示
 */
public class ChooseAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChildList> list;
    private final ListView listView;

    public ChooseAdapter(Context context, List<ChildList> list, ListView listView) {
        this.context = context;
        this.list = list;
        this.listView = listView;
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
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
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    context.getResources().getDisplayMetrics());
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        tv.setText(list.get(position).getCircle_name());
        tv.setTextColor(listView.isItemChecked(position) ? Color.parseColor("#FF6A00") : Color.parseColor("#333333"));
        return tv;
    }
}
