/*
 * Fills a horizontal strip of recommended diet cards. Each card shows an image, a name and a
 * calorie label. setData copies the beans into the adapter's own list. Tapping a card opens a web
 * page whose URL Urls builds from the item's dietId.
 */
package com.milelio.shanpao.ui.training.customized.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.training.customized.holder.CustomizedTrainDietItemViewHolder;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedRecommendDietBean;

import java.util.ArrayList;
import java.util.List;

public class TrainCustomizedPlanDietAdapter extends RecyclerView.Adapter {

    private List<CustomizedRecommendDietBean> mDataList = new ArrayList<>();

    private Context mContent;

    /**
     * Package-private, so it can only be built inside this package, as
     * TrainCustomizedPlanStartedAdapter does for its diet rows.
     */
    TrainCustomizedPlanDietAdapter(Context mContent) {
        this.mContent = mContent;
    }

    /**
     * Clears and refills the owned list, then redraws all cards.
     */
    public void setData(List<CustomizedRecommendDietBean> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(mContent).inflate(R.layout.train_customized_diet_item, parent, false);

        // The holder is returned as a plain ViewHolder, so onBindViewHolder casts it back to read
        // the poster, name and kcal views.
        return new CustomizedTrainDietItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        BitmapCache.display(mDataList.get(position).dietImgUrl, ((CustomizedTrainDietItemViewHolder) holder).poster, R.drawable.default_item);

        ((CustomizedTrainDietItemViewHolder) holder).name.setText(mDataList.get(position).dietName);

        // Appends the unit to the number; for example, diet_kcal of 250 shows as "250 kcal".
        final String kcal = String.valueOf(mDataList.get(position).diet_kcal) + " kcal";

        ((CustomizedTrainDietItemViewHolder) holder).kcal.setText(kcal);

        // The listener captures the position at bind time. That stays correct because every
        // setData calls notifyDataSetChanged and so rebinds each card.
        holder.itemView.setOnClickListener(v -> GoTo.toWebAdActivity(TrainCustomizedPlanDietAdapter.this.mContent, Urls.getTrainDietListActionUrl(Long.valueOf(mDataList.get(position).dietId))));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
