/*
 * Lists reward detail rows in a ListView, all of one kind: each row's RedRewardDetailViewHolder is
 * made on first inflation, reused through the view tag and bound to the item at its position. An
 * optional callback receives the row count after every data change.
 */
package com.milelio.shanpao.ui.runeveryday.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.runeveryday.bean.RewardDetailBean;
import com.milelio.shanpao.ui.runeveryday.viewholder.RedRewardDetailViewHolder;

public class RedRewardDetailAdapter extends CommonXListAdapter<RewardDetailBean> {

    private OnDataRefreshCallBack onDataRefreshCallBack;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;

        if (convertView == null) {
            holder = new RedRewardDetailViewHolder();
            convertView = holder.initView(context, inflater, parent);

        }else{
            holder = (CommonViewHolder) convertView.getTag();
        }

        ((RedRewardDetailViewHolder) holder).setData(getItem(position), position);

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // One view type lets ListView recycle any row into any position, which the unconditional
        // cast in getView relies on.
        return 1;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (onDataRefreshCallBack != null) {
            onDataRefreshCallBack.onDataRefresh(getCount());
        }
    }

    public void setOnDataRefreshCallBack(OnDataRefreshCallBack onDataRefreshCallBack) {
        this.onDataRefreshCallBack = onDataRefreshCallBack;
    }

    public interface OnDataRefreshCallBack {
        void onDataRefresh(int dataCount);
    }


}
