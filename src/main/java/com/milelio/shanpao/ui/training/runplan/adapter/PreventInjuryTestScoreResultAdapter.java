/*
 * Builds the prevent-injury test result list from Item wrappers whose own view type picks the row:
 * 0 gives the score header, and 1 and 2 give ScoreResultRecommendHolder. Binding hands each holder
 * the wrapper's getData payload rather than the Item itself.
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
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home.Item;
import com.milelio.shanpao.ui.training.runplan.holder.ScoreResultHeaderHolder;
import com.milelio.shanpao.ui.training.runplan.holder.ScoreResultRecommendHolder;

/**
 * 防伤测试--测试结果 底部
 */
public class PreventInjuryTestScoreResultAdapter extends RecyclerAdapter {

    private static final int VIEW_TYPE_HEAD = 0;
    public static final int VIEW_TYPE_SCORE_RECOMMENT = 1;
    public static final int VIEW_TYPE_SCORE_NEXT_LIST = 2;
    public static final int VIEW_TYPE_RECOMMENT = 3;

    @Override
    public int getItemViewType(int position) {
        // Every item must be an Item; the type stored in it, not the position, picks the holder.
        return ((Item) getItem(position)).getViewType();
    }

    @Override
    protected CustomHolder onCreateHolder(int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEAD) {
            return new ScoreResultHeaderHolder(inflateView(parent,R.layout.runplan_prevent_injury_score_result_head));
        } else if (viewType == VIEW_TYPE_SCORE_RECOMMENT) {
            // Types 1 and 2 use the same layout and holder class and differ only in the type
            // constant passed to the holder.
            return new ScoreResultRecommendHolder(inflateView(parent,R.layout.runplan_score_result_recommend), VIEW_TYPE_SCORE_RECOMMENT);
        } else if (viewType == VIEW_TYPE_SCORE_NEXT_LIST) {
            return new ScoreResultRecommendHolder(inflateView(parent,R.layout.runplan_score_result_recommend), VIEW_TYPE_SCORE_NEXT_LIST);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TypeAbstractViewHolder) {
            ((TypeAbstractViewHolder) holder).bindViewHolder(((Item) getItem(position)).getData());
        }
    }

    public View inflateView(ViewGroup parent, @LayoutRes int resId) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }
}
