/*
 * Fills a list of Public beans into rows through ActivitysViewHolder. A row view is inflated only
 * when no recycled view is handed in, and every row is then bound to the bean at its position.
 * Item taps do nothing.
 */
package com.milelio.shanpao.ui.groups.publics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.groups.bean.Public;
import com.milelio.shanpao.ui.groups.company.ActivitysViewHolder;

public class GroupPublicsAdapter extends CommonXListAdapter<Public> {

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivitysViewHolder vh;
        // The holder is kept in the view's tag, so a recycled row skips inflation and lookup. The
        // cast on reuse assumes every row of this list was built here.
        if (convertView == null) {//创建视图
            vh = new ActivitysViewHolder();
            convertView = vh.initView(context, inflater, parent);
            convertView.setTag(vh);//存入ViewHolder
        } else {
            vh = (ActivitysViewHolder) convertView.getTag();
        }
        Public bean = list.get(position);
        vh.setData(bean);
        return convertView;
    }
}
