/*
 * Builds the title row of the training cache list and fills its title and description from the
 * bean's titleBean. Unlike the item holders, it sets no tag or click listener.
 */
package com.milelio.shanpao.ui.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.setting.bean.CacheTrainingBean;
import com.milelio.shanpao.ui.setting.bean.CacheTrainingTitleBean;

/**
 * 训练缓存标题的适配器
 */
public class CacheTrainingTitleViewHolder extends RecyclerAdapter.CustomHolder<CacheTrainingBean> {

    private View view;
    private CacheTrainingTitleBean titleBean;
    private TextView trainingTitle;
    private TextView trainingDescription;

    @Override
    public View createView(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_cache_training_title, parent, false);
        trainingTitle = (TextView) view.findViewById(R.id.cache_training_title);
        trainingDescription = (TextView) view.findViewById(R.id.cache_training_description);
        return view;
    }

    @Override
    public void fillData(CacheTrainingBean trainingBean, int position) {
        // A null bean leaves the views unchanged.
        if (trainingBean == null) {
            return;
        }

        /* 设置标题、描述 */
        titleBean = trainingBean.titleBean;
        trainingTitle.setText(titleBean.title);
        trainingDescription.setText(titleBean.description);
    }
}
