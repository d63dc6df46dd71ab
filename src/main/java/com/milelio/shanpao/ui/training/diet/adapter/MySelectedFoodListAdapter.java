/*
 * Shows the foods already picked in the selection dialog as a RecyclerView list of FoodInfo, each
 * row with a delete button. A tap on delete first reports the item to the dialog's
 * OperationCallback, then removes the row from this adapter's own list. The caller therefore
 * learns of the removal while the item is still in the list.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.bean.FoodInfo;
import com.milelio.shanpao.ui.training.diet.holder.MySelectedFoodListItemViewHolder;
import com.milelio.shanpao.ui.training.diet.view.fragment.MyChoiceFoodListDialog;

import java.util.ArrayList;
import java.util.List;

public class MySelectedFoodListAdapter extends RecyclerView.Adapter {
    private static final String TAG = MySelectedFoodListAdapter.class.getSimpleName();
    private Context mContext;
    private List<FoodInfo> foods = new ArrayList<>();
    private MyChoiceFoodListDialog.OperationCallback mCallback;

    public MySelectedFoodListAdapter(Context context, MyChoiceFoodListDialog.OperationCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * Replaces the whole list; the argument must be non-null because addAll is called on it.
     */
    public void setData(List<FoodInfo> list) {
        if (foods.size() > 0) {
            foods.clear();
        }
        foods.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAll() {
        foods.clear();
        notifyDataSetChanged();
    }

    /**
     * Indices outside 0 to size-1 are ignored; only the removed row is notified, so the other rows
     * keep their earlier bind.
     */
    public void removeFromPosition(int pos) {
        if (pos >= 0 && pos < foods.size()) {
            foods.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.fitness_diet_my_selected_food_list_item_view, viewGroup, false);
        return new MySelectedFoodListItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        SLog.d(TAG, "onBindViewHolder:" + i);
        final FoodInfo item = foods.get(i);
        MySelectedFoodListItemViewHolder vHolder = (MySelectedFoodListItemViewHolder) holder;
        vHolder.foodName.setText(item.foodName);
        // With a positive weight the unit text is the formatted fit_diet_weight string; a null or
        // zero weight falls back to the plain kilocalorie label.
        if (item.weight != null && item.weight > 0) {
            vHolder.foodUnit.setText(mContext.getString(R.string.fit_diet_weight, item.weight));
        } else {
            vHolder.foodUnit.setText("千卡");
        }
        // A quantity of 0 or less hides both the calories and the unit text.
        if (item.quantity > 0) {
            vHolder.foodCalories.setVisibility(View.VISIBLE);
            vHolder.foodUnit.setVisibility(View.VISIBLE);
        } else {
            vHolder.foodCalories.setVisibility(View.GONE);
            vHolder.foodUnit.setVisibility(View.GONE);
        }
        vHolder.foodCalories.setText(String.valueOf(item.quantity));
        BitmapCache.display(item.foodPic, vHolder.foodPic, R.drawable.default_1_1, DisplayUtils.dp2px(5));
        // The position is read at tap time instead of using i, because earlier removals shift rows
        // without rebinding them. For example, after row 0 is removed, the row bound as 2 now sits
        // at 1. Nothing is removed when no callback was given or the holder is detached.
        vHolder.foodDelete.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mCallback != null && pos != RecyclerView.NO_POSITION) {
                mCallback.onItemRemoved(foods.get(pos));
                removeFromPosition(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }
}
