/*
 * Lists the foods recorded for one day and meal, showing name, calories, weight and picture, and
 * opens a delete-confirm dialog on long press. setData stores the rows together with the day (ymd)
 * and meal (times). The dialog receives the day and meal as arguments and the pressed item through
 * setDeleteItem. The dialog is shown only when the context is an SPBaseActivity, because it is
 * shown with that activity's support fragment manager.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.base.SPBaseActivity;

import com.bumptech.glide.Glide;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.bean.DayFoodListItem;
import com.milelio.shanpao.ui.training.diet.holder.FoodRecordAddedListItemViewHolder;
import com.milelio.shanpao.ui.training.diet.view.fragment.FoodDeleteConfirmDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class FoodAddedListAdapter extends RecyclerView.Adapter {

    /**
     * Day value passed to the delete dialog under key_delete_ymd; set by setData.
     */
    private long ymd;

    /**
     * Meal value passed to the delete dialog under key_delete_times; set by setData.
     */
    private int times;

    private List<DayFoodListItem> mDataList = new ArrayList<>();

    private Context mContext;

    public FoodAddedListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The rows are replaced on every call, so a null or empty list leaves none, and no old row is
     * paired with the new day and meal.
     */
    public void setData(List<DayFoodListItem> list, long ymd, int times) {
        // Clearing before the check means a null or empty list blanks the display.
        mDataList.clear();
        if (list != null && list.size() > 0) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();

        // Bind does not read these fields; the long-press listener reads them at press time, so it
        // always uses the latest values.
        this.ymd = ymd;
        this.times = times;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.food_record_added_list_item,
                parent, false);
        return new FoodRecordAddedListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DayFoodListItem item = mDataList.get(holder.getAdapterPosition());
        FoodRecordAddedListItemViewHolder itemViewHolder = (FoodRecordAddedListItemViewHolder) holder;

        itemViewHolder.foodName.setText(item.name);
        // The calorie value and its unit are hidden together when heat is 0 or less, though the
        // text is still set.
        if (item.heat > 0) {
            itemViewHolder.foodKcal.setVisibility(View.VISIBLE);
            itemViewHolder.foodKcalDanwei.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.foodKcal.setVisibility(View.GONE);
            itemViewHolder.foodKcalDanwei.setVisibility(View.GONE);
        }
        itemViewHolder.foodKcal.setText(String.valueOf(item.heat));
        itemViewHolder.foodWeight.setText(item.weight);
        // A null or empty weight hides the weight view.
        if (TextUtils.isEmpty(item.weight)) {
            itemViewHolder.foodWeight.setVisibility(View.GONE);
        } else {
            itemViewHolder.foodWeight.setVisibility(View.VISIBLE);
        }
        // default_1_1 is shown while the image loads and when loading fails.
        Glide.with(mContext).load(item.listImg).placeholder(R.drawable.default_1_1).error(R.drawable.default_1_1).into(itemViewHolder.foodImage);
        itemViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mContext instanceof SPBaseActivity) {
                    FoodDeleteConfirmDialogFragment dialog = new FoodDeleteConfirmDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("key_delete_ymd", ymd);
                    bundle.putInt("key_delete_times", times);
                    dialog.setArguments(bundle);
                    // The item is looked up by the holder's adapter position at the moment of the
                    // press, not captured at bind time.
                    dialog.setDeleteItem(mDataList.get(holder.getAdapterPosition()));
                    dialog.show(((SPBaseActivity) mContext).getSupportFragmentManager(), "");
                }
                // Returns true for every long press, even when no dialog is shown, so the press is
                // always consumed.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
