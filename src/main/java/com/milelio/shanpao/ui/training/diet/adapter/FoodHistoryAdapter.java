/*
 * Lists days of food history: each row shows a date with its weekday and the intake, or a
 * planned-recipe label, and a tap opens the one-day detail screen for that day. The list holds
 * plain Objects of two kinds, HistoryFoodBean and FoodHistoryResponse.DietBean, and
 * MyViewHolder.update picks what to display by runtime type. Day values are seconds; the date
 * helpers multiply them by 1000 for Date. SimpleDateFormat formats them in the device's default
 * time zone.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.bean.HistoryFoodBean;
import com.milelio.shanpao.ui.training.diet.response.FoodHistoryResponse;
import com.milelio.shanpao.ui.training.diet.view.activity.FoodHistoryOneDayActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FoodHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds mixed element types; an element of any other type changes no view in update but still
     * gets the click listener.
     */
    private ArrayList<Object> historyFoodBeanArrayList = new ArrayList<>();


    /**
     * The context argument is not stored; rows are inflated from the parent's context.
     */
    public FoodHistoryAdapter(Context ctx) {
    }

    /**
     * Null input keeps the current rows, while an empty list clears them.
     */
    public void setHistoryLists(List<Object> historyFoodBeanArrayListTemp) {
        if (historyFoodBeanArrayListTemp != null) {
            this.historyFoodBeanArrayList.clear();
            this.historyFoodBeanArrayList.addAll(historyFoodBeanArrayListTemp);
            notifyDataSetChanged();

        }
    }

    @Override
    public int getItemCount() {
        return this.historyFoodBeanArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item_layout, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Null entries skip update entirely.
        if (historyFoodBeanArrayList.get(position) != null) {
            ((MyViewHolder) holder).update(historyFoodBeanArrayList.get(position));
        }
    }

    /**
     * For example, 86400 seconds becomes 86,400,000 ms, which is January 2 1970 at midnight UTC
     * and formats as "01-02" when the default zone is UTC.
     */
    public static String getDateToString(long milSecond) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        Date date = new Date(milSecond * 1000);
        return sdf.format(date);
    }

    /**
     * Formats the timestamp as yyyy-MM-dd and splits it into year, month and day. These are set on
     * a Calendar that starts at the current time, and DAY_OF_WEEK is read from it to pick a label.
     */
    public String dayOfWeek(long milSecond) {
        int yearTemp = Integer.valueOf(getDateToString(milSecond, "yyyy-MM-dd").split("-")[0]);
        int monthTemp = Integer.valueOf(getDateToString(milSecond, "yyyy-MM-dd").split("-")[1]);
        int dayTemp = Integer.valueOf(getDateToString(milSecond, "yyyy-MM-dd").split("-")[2]);

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, yearTemp);
        // Calendar months are zero-based, so month 3 from the string is set as 2.
        cal.set(Calendar.MONTH, monthTemp - 1);
        cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        cal.set(Calendar.DATE, dayTemp);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; each value maps to one label, and
        // the default branch repeats the Sunday label.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        String wihciDay = "周日";
        switch (dayOfWeek) {
            case 1:
                wihciDay = "周日";
                break;
            case 2:
                wihciDay = "周一";
                break;
            case 3:
                wihciDay = "周二";
                break;
            case 4:
                wihciDay = "周三";
                break;
            case 5:
                wihciDay = "周四";
                break;
            case 6:
                wihciDay = "周五";
                break;
            case 7:
                wihciDay = "周六";
                break;
            default:
                wihciDay = "周日";
        }
        return wihciDay;
    }

    /**
     * Same seconds-to-milliseconds conversion as the one-argument overload, but with a pattern
     * chosen by the caller.
     */
    public static String getDateToString(long milSecond, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date(milSecond * 1000);
        return sdf.format(date);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView time_txt;

        private TextView sheru_value;

        private RelativeLayout valueWrapper;

        View view;

        /**
         * Day of the row last passed to update; the click listener reads it when tapped.
         */
        long ymdTemp = 0;

        public MyViewHolder(View view) {
            super(view);

            this.view = view;

            time_txt = (TextView) itemView.findViewById(R.id.time_txt);
            sheru_value = (TextView) itemView.findViewById(R.id.sheru_value);
            valueWrapper = (RelativeLayout) itemView.findViewById(R.id.food_history_item_value_wrapper);
        }

        public void update(final Object food) {
            if (null == food) {
                return;
            }

            if (food instanceof HistoryFoodBean) {
                HistoryFoodBean historyFoodBean = ((HistoryFoodBean) food);
                // The date text and the intake text are each set only when their value is
                // positive.
                if (historyFoodBean.ymd > 0) {
                    time_txt.setText(getDateToString(historyFoodBean.ymd) + " " + dayOfWeek(historyFoodBean.ymd));
                }
                if (historyFoodBean.intake > 0) {
                    sheru_value.setText(String.valueOf(String.valueOf(historyFoodBean.intake)));
                }

                ymdTemp = historyFoodBean.ymd;

                // The intake is shown for history days; the plan row hides it.
                valueWrapper.setVisibility(View.VISIBLE);
            } else if (food instanceof FoodHistoryResponse.DietBean) {

                FoodHistoryResponse.DietBean dietBean = ((FoodHistoryResponse.DietBean) food);
                if (dietBean.ymd > 0) {
                    // A DietBean row shows a fixed plan label instead of a date.
                    time_txt.setText("当日计划食谱");
                }
                valueWrapper.setVisibility(View.GONE);
                ymdTemp = dietBean.ymd;
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentTemp = new Intent(view.getContext(), FoodHistoryOneDayActivity.class);
                    // TIME_FOOD carries the day in seconds; is_cook_book is added only for
                    // DietBean rows.
                    intentTemp.putExtra("TIME_FOOD", ymdTemp);

                    if (food instanceof FoodHistoryResponse.DietBean) {
                        intentTemp.putExtra("is_cook_book", true);
                    }

                    view.getContext().startActivity(intentTemp);
                }
            });
        }
    }
}
