/*
 * Shows the items of a prevent-injury test card. For every row it creates a
 * PreventInjuryTestCardItemHolder from one layout and passes the raw item to it at bind time.
 * There is a single view type, and the adapter holds no state.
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
import com.milelio.shanpao.ui.training.runplan.holder.PreventInjuryTestCardItemHolder;

/**
 * 防伤测试卡片item
 */
public class PreventInjuryTestCardAdapter extends RecyclerAdapter {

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
        return new PreventInjuryTestCardItemHolder(inflateView(parent, R.layout.runplan_prevent_injury_card_item));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check limits binding to TypeAbstractViewHolder subclasses; the item is
        // passed as it is, so the holder interprets its type.
        if (holder instanceof TypeAbstractViewHolder) {
            ((TypeAbstractViewHolder) holder).bindViewHolder(getItem(position));
        }
    }

    public View inflateView(ViewGroup parent, @LayoutRes int resId) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

}
