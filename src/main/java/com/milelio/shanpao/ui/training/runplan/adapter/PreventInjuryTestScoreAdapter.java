/*
 * Lists scoring rows for the prevent-injury test, each built as a PreventInjuryTestScoreItemHolder
 * that receives the adapter's CheckBoxClickListener when created. Items are handed to the holder
 * unchanged on bind.
 */
package com.milelio.shanpao.ui.training.runplan.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.comuhome.TypeAbstractViewHolder;
import com.milelio.shanpao.ui.training.runplan.holder.PreventInjuryTestScoreItemHolder;

/**
 * 防伤测试打分
 */
public class PreventInjuryTestScoreAdapter extends RecyclerAdapter {

    CheckBoxClickListener mListener;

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
        // mListener is captured when each holder is created, so setClickListener must be called
        // before rows are laid out; holders created earlier keep the listener they were given.
        return new PreventInjuryTestScoreItemHolder(inflateView(parent, R.layout.runplan_prevent_injury_score_item),mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TypeAbstractViewHolder) {
            ((TypeAbstractViewHolder) holder).bindViewHolder(getItem(position));
        }
    }

    public View inflateView(ViewGroup parent, @LayoutRes int resId) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    public void setClickListener(CheckBoxClickListener listener) {
        this.mListener = listener;
    }

    public interface CheckBoxClickListener {
        /**
         * Passes the checkbox, its new checked state, the row position and a string parameter
         * supplied by the holder.
         */
        void onCheckBoxClick(CompoundButton v, boolean isChecked, int position, String param);
    }
}
