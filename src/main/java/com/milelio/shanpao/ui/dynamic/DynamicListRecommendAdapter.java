/*
 * Feeds recommended-user entries to DynamicListRecommendAdapterViewHolder. It creates a holder for
 * each new row view and reuses the one stored in the tag of a recycled view.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.dynamic.bean.DynamicListRecommendBean;

public class DynamicListRecommendAdapter extends CommonXListAdapter<DynamicListRecommendBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicListRecommendAdapterViewHolder holder = null;
        if (convertView == null) {
            holder = new DynamicListRecommendAdapterViewHolder();
            convertView = holder.initView(context);
        } else {
            holder = (DynamicListRecommendAdapterViewHolder) convertView.getTag();
        }
        holder.setData(getItem(position));
        return convertView;
    }

}
