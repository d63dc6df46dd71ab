/*
 * Builds and fills the single-item row of the training cache list. createView inflates the row and
 * keeps its name, size and separator views. fillData then writes the bean's name and size. It also
 * stores the position as the row's tag and attaches the shared click listener, so
 * CacheTrainingAdapter can find the tapped bean.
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
import com.milelio.shanpao.ui.setting.bean.CacheTrainingBean;

/**
 * 训练缓存条目适配器
 */
public class CacheTrainingItemViewHolder extends RecyclerAdapter.CustomHolder<CacheTrainingBean> {

    private Context mContext;
    private View view;
    private TextView itemName;
    private TextView itemSize;
    /**
     * Public because CacheTrainingAdapter shows or hides it depending on the next row.
     */
    public View segmentLine;


    private View.OnClickListener onClickListener;

    public CacheTrainingItemViewHolder(Context context, View.OnClickListener onClickListener) {
        mContext = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_cache_training_item, parent, false);
        itemName = (TextView) view.findViewById(R.id.cache_training_item_name);
        itemSize = (TextView) view.findViewById(R.id.cache_training_item_size);
        segmentLine = view.findViewById(R.id.segmenting_line);
        return view;
    }

    @Override
    public void fillData(CacheTrainingBean trainingBean, int position) {
        // A null bean leaves the row's views as they were, including any old tag and listener.
        if (trainingBean == null) {
            return;
        }

        /* 设置标题 */
        itemName.setText(trainingBean.trainName);

        // Type 4 rows are emptied placeholders, so no size is shown.
        if(trainingBean.type == 4) {
            itemSize.setVisibility(View.GONE);
        } else if ("0".equals(FileUtils.ConvertSizeWithoutKB(trainingBean.trainSize))) {
            itemSize.setVisibility(View.VISIBLE);
            itemSize.setText("0.00 MB");
        } else {
            itemSize.setVisibility(View.VISIBLE);
            itemSize.setText(FileUtils.ConvertSizeWithoutKB(trainingBean.trainSize));
        }

        // The tag is the adapter position that onClickListener reads back.
        view.setTag(position);
        view.setOnClickListener(onClickListener);
    }
}
