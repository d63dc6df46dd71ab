/*
 * Renders the list of training goals as cards, each showing a name, a description and an image
 * loaded through BitmapCache. setData copies the incoming beans into the adapter's own list. Each
 * card's root layout is tagged with the goal's goalType and wired to a listener given by the
 * caller. That listener gets the tapped layout and reads the goal type from its tag; setListener
 * can swap it out later.
 */
package com.milelio.shanpao.ui.training.customized.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingChoiceResponse;

import java.util.ArrayList;
import java.util.List;

public class TrainCustomizePlanDemandAdapter extends RecyclerView.Adapter<TrainCustomizePlanDemandAdapter.MyViewHolder> {

    private Context mContext;

    private View.OnClickListener mListener;

    /**
     * Owned by the adapter and refilled in place by setData; it is never replaced.
     */
    private List<CustomizedTrainingChoiceResponse.DemandBean> mDataList = new ArrayList<>();

    public TrainCustomizePlanDemandAdapter(Context mContext, View.OnClickListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter. dataList
     * must not be null, because addAll would throw.
     */
    public void setData(List<CustomizedTrainingChoiceResponse.DemandBean> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.train_customize_training_demand_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.demandName.setText(mDataList.get(position).goalName);
        holder.demandDesc.setText(mDataList.get(position).goalDesc);
        // Shows default_item until the image at goalImgUrl is displayed.
        BitmapCache.display(mDataList.get(position).goalImgUrl, holder.poster, R.drawable.default_item);
        // Only goalType goes into the tag, not the whole bean, so the click listener gets the goal
        // type directly.
        holder.itemLayout.setTag(mDataList.get(position).goalType);
        holder.itemLayout.setOnClickListener(mListener);

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Rows that are already bound keep the old listener until they are bound again, for example
     * after setData.
     */
    public void setListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView poster;

        TextView demandDesc;

        TextView demandName;

        RelativeLayout itemLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.plan_type_poster);
            demandName = itemView.findViewById(R.id.type_name);
            demandDesc = itemView.findViewById(R.id.type_desc);
            itemLayout = itemView.findViewById(R.id.train_demand);
        }
    }
}
