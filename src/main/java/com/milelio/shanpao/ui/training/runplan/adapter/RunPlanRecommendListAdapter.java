/*
 * Shows one tab's courses, all using the single view type fixed in the constructor. It overrides
 * onCreateViewHolder directly: the stretch or theme layout is inflated into a
 * RunPlanRecommendItemHolder, which also receives the view type and context. onBindViewHolder
 * fills a row only when its holder is a TypeAbstractViewHolder, passing it the raw item.
 * RecommedTabListAdapter builds this adapter and fills it through replaceAll.
 */
package com.milelio.shanpao.ui.training.runplan.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.comuhome.TypeAbstractViewHolder;
import com.milelio.shanpao.ui.training.runplan.holder.RunPlanRecommendItemHolder;

/**
 * Description:拉伸专项
 */
public class RunPlanRecommendListAdapter extends RecyclerAdapter {

    private int mType;
    private Context mContext;
    private String clickUrl;
    public RunPlanRecommendListAdapter(int type, Context context){
        mType = type;
        mContext =context;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so one list never mixes the two layouts.
        return mType;
    }

    /**
     * Holders come from the overridden onCreateViewHolder below, which does not call this method.
     */
    @Override
    protected CustomHolder onCreateHolder(int viewType) {
        return null;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 uses the stretch layout and type 2 uses the theme layout; any other type returns
        // null.
        if (viewType == RecommedTabListAdapter.VIEW_TYPE_STRETCH_SPECIAL) {
            return new RunPlanRecommendItemHolder(inflateView(parent, R.layout.runplan_stretch_recommend_item), viewType , mContext);
        } else if (viewType == RecommedTabListAdapter.VIEW_TYPE_THEME) {
            return new RunPlanRecommendItemHolder(inflateView(parent, R.layout.runplan_theme_recommend_item), viewType , mContext);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other class are left without data.
        if(holder instanceof TypeAbstractViewHolder){
            ((TypeAbstractViewHolder) holder).bindViewHolder(getItem(position));
        }
    }


    /**
     * The parent is passed so the row gets its layout params, but attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    public View inflateView(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
