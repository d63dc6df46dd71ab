/*
 * Shows a list of saved custom plans and uses FreeCustomHistoryItemHolder for every row. It
 * overrides onCreateViewHolder and onBindViewHolder directly instead of using the base adapter's
 * CustomHolder route. The one picture URL the adapter holds is written onto each item as it is
 * bound.
 */
package com.milelio.shanpao.ui.training.runplan.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.comuhome.TypeAbstractViewHolder;
import com.milelio.shanpao.ui.training.runplan.holder.FreeCustomHistoryItemHolder;
import com.milelio.shanpao.ui.training.runplan.response.FreeCustomListResponse;

public class FreeCustomHistoryListAdapter extends RecyclerAdapter {

    private String picUrl;

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected CustomHolder onCreateHolder(int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FreeCustomHistoryItemHolder(inflateView(parent, R.layout.free_custom_history_item));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TypeAbstractViewHolder) {
            // Each item must be a FreeCustomListResponse.Custom. Its picUrl is overwritten with
            // the adapter's value on every bind, which changes the item objects themselves, and a
            // new value from setPicUrl reaches only rows bound afterwards.
            FreeCustomListResponse.Custom custom = (FreeCustomListResponse.Custom) getItem(position);
            custom.picUrl = picUrl;
            ((TypeAbstractViewHolder) holder).bindViewHolder(custom);
        }
    }

    public View inflateView(ViewGroup parent, @LayoutRes int resId) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
