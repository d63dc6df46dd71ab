/*
 * Builds and fills the "other" row of the training cache list, used for types 3 and 5. createView
 * inflates the row and keeps its name and size views. fillData writes the bean's name and size. It
 * then tags the row with its position and attaches the shared click listener that
 * CacheTrainingAdapter passes in, which uses the tag to look up the bean.
 */
package com.milelio.shanpao.ui.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.RecyclerAdapter;
import cn.zendarel.library.base.util.FileUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.setting.bean.CacheTrainingBean;

/**
 * 训练缓存条目适配器
 */
public class CacheTrainingOtherViewHolder extends RecyclerAdapter.CustomHolder<CacheTrainingBean> {

    private Context mContext;
    private View view;
    private CacheTrainingBean trainingBean;
    private TextView itemName;
    private TextView itemSize;

    private View.OnClickListener onClickListener;

    public CacheTrainingOtherViewHolder(Context mContext, View.OnClickListener onClickListener) {
        this.mContext = mContext;
        this.onClickListener = onClickListener;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_cache_training_other, parent, false);
        itemName = (TextView) view.findViewById(R.id.cache_training_other_name);
        itemSize = (TextView) view.findViewById(R.id.cache_training_other_size);
        return view;
    }

    @Override
    public void fillData(CacheTrainingBean trainingBean, int position) {
        this.trainingBean = trainingBean;

        /* 设置标题 */
        itemName.setText(trainingBean.trainName);

        // The size view is made visible before the type check. Without this, a recycled view that
        // last showed a type 5 row would keep its size hidden.
        itemSize.setVisibility(View.VISIBLE);
        // Type 5 rows are emptied placeholders, so no size is shown.
        if(trainingBean.type == 5) {
            itemSize.setVisibility(View.GONE);
        } else if ("0".equals(FileUtils.ConvertSizeWithoutKB(trainingBean.trainSize))) {
            itemSize.setText(SportUtils.toString(R.string.cache_zero_size));
        } else {
            itemSize.setText(FileUtils.ConvertSizeWithoutKB(trainingBean.trainSize));
        }

        // The tag is the adapter position that the shared click listener reads back.
        view.setTag(position);
        view.setOnClickListener(onClickListener);
    }
}
