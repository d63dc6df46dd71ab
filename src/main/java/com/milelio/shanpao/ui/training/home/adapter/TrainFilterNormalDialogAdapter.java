/*
 * Lists filter conditions for a dialog, one row per TrainFilterConditionBean, showing its conName
 * above a four-column grid of selectable tags. Each row holder owns a nested RecyclerView with its
 * own TrainFilterNormalDialogTagAdapter. Binding hands that adapter the condition's item list, so
 * tag toggles write into the beans held here, and getData returns them with the selections.
 */
package com.milelio.shanpao.ui.training.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.home.bean.TrainFilterConditionBean;

import java.util.ArrayList;
import java.util.List;

public class TrainFilterNormalDialogAdapter extends RecyclerView.Adapter<TrainFilterNormalDialogAdapter.MyViewHolder> {
    private Context                               mContext;
    private List<TrainFilterConditionBean>        dataList = new ArrayList<>();

    public TrainFilterNormalDialogAdapter(Context context) {
        mContext = context;
    }

    public List<TrainFilterConditionBean> getData() {
        return dataList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws all rows.
     */
    public void setData(List<TrainFilterConditionBean> list) {
        dataList = list;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.train_filter_normal_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.typeName.setText(dataList.get(position).conName);
        // A condition with a null or empty item list clears the row's tag adapter.
        if(dataList.get(position).conditionItemList != null && !dataList.get(position).conditionItemList.isEmpty()){
            holder.mAdapter.setData(dataList.get(position).conditionItemList);
        } else {
            holder.mAdapter.setData(new ArrayList<>());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Builds the nested grid once per holder: the layout manager, spacing decoration and tag
     * adapter are attached here. Binding then only swaps the adapter's data, so decorations do not
     * pile up when holders are reused.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Converts the 14dp tag spacing to pixels for TrainFilterNormalDialogTagDecoration.
         */
        int tagSpace = DimensionUtils.getPixelFromDp(14);
        private RecyclerView mRecyclerView;
        private TextView typeName;
        private TrainFilterNormalDialogTagAdapter mAdapter;
        MyViewHolder(View view) {
            super(view);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.filter_tag_wrapper);
            typeName = (TextView) view.findViewById(R.id.filter_type);
            mAdapter = new TrainFilterNormalDialogTagAdapter(mContext);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.addItemDecoration(new TrainFilterNormalDialogTagDecoration(tagSpace));
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
