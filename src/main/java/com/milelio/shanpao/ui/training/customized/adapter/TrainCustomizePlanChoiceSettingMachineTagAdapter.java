/*
 * Lists machine choices as checkable tags, using the same tag layout and binding steps as the
 * body-part list. The caller passes a list of MachineBean through setData. Each bind mirrors the
 * bean's isChecked and isDisenabled flags onto a CheckedTextView and stamps the bean with its
 * position. The bean is then attached as the view's tag, and the shared click listener reads it
 * from there to learn which machine was chosen.
 */
package com.milelio.shanpao.ui.training.customized.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingChoiceResponse;

import java.util.ArrayList;
import java.util.List;

public class TrainCustomizePlanChoiceSettingMachineTagAdapter extends RecyclerView.Adapter<TrainCustomizePlanChoiceSettingMachineTagAdapter.MyViewHolder> {

    private View.OnClickListener mListener;



    private Context mContext;

    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private List<CustomizedTrainingChoiceResponse.MachineBean> mDataList = new ArrayList<>();

    public TrainCustomizePlanChoiceSettingMachineTagAdapter(Context mContext, View.OnClickListener listener) {

        this.mContext = mContext;
        this.mListener = listener;
    }

    /**
     * Holds a reference to the given list, so later edits the caller makes to it show up after the
     * next notify.
     */
    public void setData(List<CustomizedTrainingChoiceResponse.MachineBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.train_customize_training_choice_tag, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.textView.setText(mDataList.get(position).machineName);
        // The checked state is set both ways on every bind, because RecyclerView reuses tag views
        // across rows.
        if (mDataList.get(position).isChecked) {
            holder.textView.setChecked(true);
        } else {
            holder.textView.setChecked(false);
        }
        if (mDataList.get(position).isDisenabled) {
            holder.textView.setEnabled(false);
        } else {
            holder.textView.setEnabled(true);
        }
        // The position is written into the bean so a click on this tag can be mapped back to its
        // row.
        mDataList.get(position).index = position;
        // The click listener receives this view and gets the MachineBean back through getTag.
        holder.textView.setTag(mDataList.get(position));
        holder.textView.setOnClickListener(mListener);

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView textView;

        MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tag_name);
            textView.setChecked(false);
        }
    }
}
