/*
 * Shows one filter condition's items as checkable tags, each a CheckedTextView whose checked state
 * mirrors the item bean's isChecked flag. Binding copies the flag to the view, and a click flips
 * both the view and the bean. The selection therefore lives in the bean list given to setData,
 * which is the same list the owning condition holds.
 */
package com.milelio.shanpao.ui.training.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.home.bean.TrainFilterConditionItemBean;

import java.util.ArrayList;
import java.util.List;

public class TrainFilterNormalDialogTagAdapter extends RecyclerView.Adapter<TrainFilterNormalDialogTagAdapter.MyViewHolder> {
    private Context                    mContext;
    private List<TrainFilterConditionItemBean> dataList = new ArrayList<>();

    /**
     * Package-private: TrainFilterNormalDialogAdapter creates one for each condition row.
     */
    TrainFilterNormalDialogTagAdapter(Context context) {
        mContext = context;
    }

    public List<TrainFilterConditionItemBean> getData() {
        return dataList;
    }

    public void setData(List<TrainFilterConditionItemBean> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.train_filter_dialog_tag, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.tag.setText(dataList.get(position).value);
        // Sets the checked state in both branches because recycled holders keep the previous
        // item's state.
        if(dataList.get(position).getIsChecked()){
            holder.tag.setChecked(true);
        }else{
            holder.tag.setChecked(false);
        }
        holder.tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the view's current state to decide the new one, then writes that state to
                // the bean so it survives rebinding.
                if(!holder.tag.isChecked()){
                    holder.tag.setChecked(true);
                    dataList.get(position).setIsChecked(true);
                }else{
                    holder.tag.setChecked(false);
                    dataList.get(position).setIsChecked(false);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView tag;

        MyViewHolder(View itemView) {
            super(itemView);
            tag = (CheckedTextView) itemView.findViewById(R.id.tag_name);
            tag.setChecked(false);
        }
    }
}
