package com.milelio.shanpao.ui.groups.group.myag;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

/**
 * The sticky header over one section of my groups: the unit's name and its number of groups.
 */
public class GroupMyHeadViewHolder extends CommonViewHolder<Object> {
    private TextView tv_name;
    private TextView tv_count;

    @Override
    protected int getContentView() {
        return R.layout.groupmy_head_item;
    }

    @Override
    protected void INIT(View view) {
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
    }

    public void setData(String name, String count) {
        tv_name.setText(name);
        tv_count.setText(count);
    }
}
