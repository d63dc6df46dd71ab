/*
 * Binds run choices as checkable tags with the same tag layout and click pattern as the other
 * choice adapters. setData stores the caller's RunBean list. The item count is fixed at two, so
 * only entries 0 and 1 are ever bound. Each bind sets the text and checked state, stamps the
 * position into the bean, and tags the view with the bean for the shared click listener.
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

public class TrainCustomizePlanChoiceSettingRunTagAdapter extends RecyclerView.Adapter<TrainCustomizePlanChoiceSettingRunTagAdapter.MyViewHolder> {

    private int groupPosition;

    private View.OnClickListener mListener;



    private Context mContext;

    private List<CustomizedTrainingChoiceResponse.RunBean> mDataList = new ArrayList<>();

    public TrainCustomizePlanChoiceSettingRunTagAdapter(Context mContext, View.OnClickListener listener) {

        this.mContext = mContext;
        this.mListener = listener;
    }

    /**
     * The list must hold at least two entries, since binding reads positions 0 and 1 whatever the
     * list size.
     */
    public void setData(List<CustomizedTrainingChoiceResponse.RunBean> dataList) {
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
        // The tag shows the bean's value field as its label.
        holder.textView.setText(mDataList.get(position).value);
        // Unlike the body and machine tags, only the checked state is applied here; enabled state
        // is left as the layout sets it.
        if (mDataList.get(position).isChecked) {

            holder.textView.setChecked(true);

        } else {

            holder.textView.setChecked(false);

        }

        // Gives the click handler the row index through the bean it finds in the view's tag.
        mDataList.get(position).index = position;

        holder.textView.setTag(mDataList.get(position));
        holder.textView.setOnClickListener(mListener);

    }

    @Override
    public int getItemCount() {
        // Returns a constant two, independent of mDataList's size.
        return 2;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView textView;

        MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tag_name);
        }
    }
}
