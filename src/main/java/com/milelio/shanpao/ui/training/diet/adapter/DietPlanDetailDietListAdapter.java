/*
 * Lists the recommended dishes of a diet plan with picture, name, weight and calories, and opens a
 * web page for the tapped dish. setDietType picks both the weight label format and the detail URL,
 * so it should be set before rows are bound. Changing it alone does not refresh rows already
 * shown: the labels change on the next bind or setDataList, while taps follow the new value at
 * once. setDataList replaces the rows and redraws the list.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.training.diet.holder.DietPlanDetailDietListItemViewHolder;
import com.milelio.shanpao.ui.training.diet.response.DietPlanDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class DietPlanDetailDietListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and mutable; code that changes it directly must call a notify method itself for the
     * list to redraw.
     */
    public List<DietPlanDetailResponse.RecDietBean> dataList = new ArrayList<>();
    private Context mContext;

    /**
     * 0 selects the food-detail page and the diet_weight string; any other value selects the train
     * diet list page and the diet_book_weight string. It is 0 until set.
     */
    private int dietType;

    public DietPlanDetailDietListAdapter(Context context) {
        this.mContext = context;
    }

    public void setDietType(int dietType) {
        this.dietType = dietType;
    }

    /**
     * A null list is ignored, so the previous rows stay; an empty one empties the list.
     */
    public void setDataList(List<DietPlanDetailResponse.RecDietBean> list) {
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.train_diet_plan_food_item_view, parent,
                false);
        return new DietPlanDetailDietListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        DietPlanDetailDietListItemViewHolder itemViewHolder = (DietPlanDetailDietListItemViewHolder) holder;
        DietPlanDetailResponse.RecDietBean item = dataList.get(position);

        BitmapCache.display(item.dietImgUrl, itemViewHolder.foodPic, R.drawable.default_1_1, DisplayUtils.dp2px(5.0F));
        itemViewHolder.foodName.setText(item.dietName);
        if (dietType == 0) {
            // dietWeight is passed as the format argument of the string resource, so the resource
            // decides the unit text around the number.
            itemViewHolder.foodWeight.setText(mContext.getString(R.string.diet_weight, item.dietWeight));
        } else {
            itemViewHolder.foodWeight.setText(mContext.getString(R.string.diet_book_weight, item.dietWeight));
        }
        itemViewHolder.foodCalories.setText(mContext.getString(R.string.plan_cost_kcal, item.dietKcal));

        // The listener reads dietType when the row is tapped, not when it is bound, so a later
        // setDietType changes where existing rows lead.
        holder.itemView.setOnClickListener(v -> {
            if (dietType == 0) {
                GoTo.toWebAdActivity(mContext, Urls.getDietFoodDetailUrl(item.dietId));
            } else {
                GoTo.toWebAdActivity(mContext, Urls.getTrainDietListActionUrl(item.dietId));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
