/*
 * Builds the bottom list of the prevent-injury test, where every row has the view type fixed by
 * the constructor argument. Type 3 creates PreventInjuryRecommendItemHolder with the adapter's
 * clickUrl, and types 1 and 2 both create ScoreResultNextListItemHolder from one layout. Binding
 * passes the raw item to any TypeAbstractViewHolder.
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
import com.milelio.shanpao.ui.training.runplan.holder.PreventInjuryRecommendItemHolder;
import com.milelio.shanpao.ui.training.runplan.holder.ScoreResultNextListItemHolder;

/**
 * 防伤测试底部
 */
public class PreventInjuryRecommendAdapter extends RecyclerAdapter {

    private String clickUrl;

    private int mType;

    public PreventInjuryRecommendAdapter(int type) {
        mType = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the constructor's type for every position, so one adapter instance never mixes
        // row kinds.
        return mType;
    }

    @Override
    protected CustomHolder onCreateHolder(int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            // clickUrl is read when the holder is created, so setClickUrl has to run before the
            // list lays out its rows; holders made earlier keep the old value.
            return new PreventInjuryRecommendItemHolder(inflateView(parent, R.layout.runplan_prevent_injury_recommend_item), clickUrl);
        } else if (viewType == 1) {
            return new ScoreResultNextListItemHolder(inflateView(parent, R.layout.runplan_score_result_next_list_item));
        } else if (viewType == 2) {
            return new ScoreResultNextListItemHolder(inflateView(parent, R.layout.runplan_score_result_next_list_item));
        } else {
            return null;
        }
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

    public void setClickUrl(String url) {
        this.clickUrl = url;
    }
}
