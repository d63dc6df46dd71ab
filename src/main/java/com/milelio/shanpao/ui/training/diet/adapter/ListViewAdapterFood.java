/*
 * Binds FoodListBean rows into a ListView for the food list screen, and turns taps into one of two
 * actions depending on the delete-mode flag. getView inflates or reuses a row, records in the
 * shared isFirstItem field whether the row is at position 0, then calls MyViewHolder.update.
 * update fills the texts, loads the picture with Glide and attaches the click handlers. In normal
 * mode a tap opens AddFoodFragment with the bean, the list time and the meal group; in delete mode
 * a tap posts a FoodInfo on the default EventBus and a long press opens
 * MyCustomFoodDeleteConfirmDialog. The hosting context must be a FoodListActivity for either
 * dialog to open.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.bean.FoodInfo;
import com.milelio.shanpao.ui.training.diet.bean.FoodListBean;
import com.milelio.shanpao.ui.training.diet.view.activity.FoodListActivity;
import com.milelio.shanpao.ui.training.diet.view.fragment.AddFoodFragment;
import com.milelio.shanpao.ui.training.diet.view.fragment.MyCustomFoodDeleteConfirmDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ListViewAdapterFood extends BaseAdapter {
    /**
     * Static, so the value written by any constructor or by the setter is shared by every instance
     * of this adapter; the last value written is what each row's tap puts under TIME_TPYE.
     */
    static int time_type_value = 1;//分组别
    private Context context;
    private ArrayList<FoodListBean> foodListBeanArrayList = new ArrayList<>();
    /**
     * Passed unchanged to AddFoodFragment under TIME_FOR_LIST.
     */
    long time_food_list;
    /**
     * Written by getView just before update runs and read by update to decide whether the top
     * split line shows; it only holds the right value during that call.
     */
    boolean isFirstItem = false;
    /**
     * Changes both rendering (weight and divider hidden) and tap behaviour (an event is posted
     * instead of opening the add dialog, and a long press opens the delete dialog).
     */
    private boolean needDelete = false;

    /**
     * Only rows bound after this call follow the new value; visible rows change only when the list
     * is refreshed.
     */
    public void setNeedDelete(boolean needDelete) {
        this.needDelete = needDelete;
    }

    public void setTime_type_value(int time_type_value) {
        ListViewAdapterFood.time_type_value = time_type_value;
    }

    public ListViewAdapterFood(Context context, long time_tem, int time_type_value_tem) {
        this.context = context;
        this.time_food_list = time_tem;
        // Assigns the static field through the instance, so creating a new adapter changes the
        // value that all existing ones use.
        this.time_type_value = time_type_value_tem;
    }

    /**
     * Replaces the contents only when the list has items; a null or empty argument leaves the
     * current rows in place, so this cannot empty the adapter.
     */
    public void setDatas(ArrayList<FoodListBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            foodListBeanArrayList.clear();
            foodListBeanArrayList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Follows the same rule: null or empty input is ignored and no refresh is requested.
     */
    public void appendDatas(ArrayList<FoodListBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            foodListBeanArrayList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return foodListBeanArrayList != null ? foodListBeanArrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int positon, View convertView, ViewGroup viewGroup) {
        MyViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_food_item, viewGroup, false);
            vh = new MyViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (MyViewHolder) convertView.getTag();
        }
        // Must be set before update, which reads it; position 0 shows the top line and every other
        // position hides it.
        isFirstItem = positon == 0;
        vh.update(foodListBeanArrayList.get(positon));
        return convertView;
    }

    /**
     * Caches the row's child views, and on each update rebinds all of them and the click listeners
     * for one bean.
     */
    class MyViewHolder {
        private TextView food_name;
        private TextView food_energy_number;
        private TextView food_weight_danwei;
        private ImageView food_ico_img;
        private TextView foodQianKa;
        private TextView foodDivider;
        private View splitline_top;
        View view;

        MyViewHolder(View xView) {
            view = xView;
            food_ico_img = (ImageView) xView.findViewById(R.id.food_ico_img);
            food_name = (TextView) xView.findViewById(R.id.food_name);
            food_energy_number = (TextView) xView.findViewById(R.id.food_energy_number);
            food_weight_danwei = (TextView) xView.findViewById(R.id.food_weight_danwei);
            foodQianKa = (TextView) xView.findViewById(R.id.food_energy_danwei_name);
            foodDivider = (TextView) xView.findViewById(R.id.food_energy_danwei);
            splitline_top = xView.findViewById(R.id.splitline_top);

        }

        public void update(final FoodListBean foodListBean) {
            // A null bean leaves the reused row showing what it held before.
            if (foodListBean == null) {
                return;
            }
            if(!isFirstItem){
                splitline_top.setVisibility(View.GONE);
            } else {
                splitline_top.setVisibility(View.VISIBLE);
            }
            // Each text is written only when its source string is non-empty; otherwise the view
            // keeps its current text.
            if (foodListBean.getName() != null && !"".equals(foodListBean.getName())) {
                food_name.setText(foodListBean.getName());
            }
            // The check is on getHeat, but the text shown comes from getHeat_display, the numeric
            // value.
            if (foodListBean.getHeat() != null && !"".equals(foodListBean.getHeat())) {
                food_energy_number.setText(String.valueOf(foodListBean.getHeat_display()));
            }
            if (foodListBean.getWeight() != null && !"".equals(foodListBean.getWeight())) {
                food_weight_danwei.setText(foodListBean.getWeight());
            }

            // In delete mode the calories and their unit label show only when getHeat_display is
            // above zero (for example, 0 hides both). Normal mode sets the weight, unit and
            // divider visible and does not touch food_energy_number.
            if (needDelete) {
                food_weight_danwei.setVisibility(View.GONE);
                foodDivider.setVisibility(View.GONE);
                if (foodListBean.getHeat_display() > 0) {
                    foodQianKa.setVisibility(View.VISIBLE);
                    food_energy_number.setVisibility(View.VISIBLE);
                } else {
                    foodQianKa.setVisibility(View.GONE);
                    food_energy_number.setVisibility(View.GONE);
                }

            } else {
                food_weight_danwei.setVisibility(View.VISIBLE);
                foodQianKa.setVisibility(View.VISIBLE);
                foodDivider.setVisibility(View.VISIBLE);
            }

            // The same default drawable is used both while loading and when the load fails.
            Glide.with(view.getContext()).load(foodListBean.getFood_img_url()).placeholder
                    (R.drawable.default_1_1)
                    .error(R.drawable
                            .default_1_1)
                    .into(food_ico_img);

            // Listeners are reattached on every bind so they capture the current bean; needDelete
            // is read when the row is tapped, not when it is bound.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (needDelete) {
                        // Builds the event payload from the bean, using getHeat_display for both
                        // quantity and unitCalories, and tags it with dietType 3; any subscriber
                        // to FoodInfo on the default bus receives it.
                        FoodInfo foodInfo = new FoodInfo();
                        foodInfo.foodId = foodListBean.getId();
                        foodInfo.quantity = foodListBean.getHeat_display();
                        foodInfo.weight = foodListBean.getWeight_display();
                        foodInfo.weightUnit = foodListBean.getWeight();
                        foodInfo.foodName = foodListBean.getName();
                        foodInfo.foodPic = foodListBean.getFood_img_url();
                        foodInfo.unitCalories = foodListBean.getHeat_display();
                        foodInfo.dietType = 3;

                        EventBus.getDefault().post(foodInfo);
                    } else {

                        final AddFoodFragment add_Food_fragment = AddFoodFragment.newInstance();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("FoodListBeanBundle", foodListBean);
                        bundle.putLong("TIME_FOR_LIST",
                                time_food_list);
                        bundle.putInt("TIME_TPYE",
                                time_type_value);
                        add_Food_fragment.setArguments(bundle);
                        // The cast requires the adapter's context to be a FoodListActivity; any
                        // other context throws ClassCastException here.
                        add_Food_fragment.show(((FoodListActivity) context).getSupportFragmentManager(), "");
                    }

                }
            });
            // Returns true in both modes, so a long press is always consumed and does not also
            // fire the click listener.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (needDelete) {
                        MyCustomFoodDeleteConfirmDialog customFoodDeleteConfirmDialog = new MyCustomFoodDeleteConfirmDialog();
                        Bundle bundle = new Bundle();
                        // Only the food id is handed to the confirm dialog, under key_food_id.
                        bundle.putLong("key_food_id", foodListBean.id);
                        customFoodDeleteConfirmDialog.setArguments(bundle);
                        customFoodDeleteConfirmDialog.show(((FoodListActivity) context).getSupportFragmentManager(), "");
                        return true;
                    } else {
                        return true;
                    }
                }
            });
        }
    }

}
