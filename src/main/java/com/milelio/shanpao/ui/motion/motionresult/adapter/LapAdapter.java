/*
 * Shows Circle lap records supplied through setData, one row per lap with its count, mileage,
 * duration and pace. getCount reports 0 while no list is set, so rows are only bound once data is
 * present.
 */
package com.milelio.shanpao.ui.motion.motionresult.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ViewHolder;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.model.bean.sportrecord.Circle;

import java.util.List;

public class LapAdapter extends BaseAdapter {

    private Context mContext;
    private List<Circle> mData;


    public LapAdapter(@NonNull Context context) {
        mContext = context;
    }


    /**
     * Stores the reference as given. Passing null empties the list through getCount.
     */
    public void setData(@Nullable List<Circle> data) {
        mData = data;
    }

    public List<Circle> getData(){
        return mData;
    }


    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_sport_result_lap, null);
        }

        TextView lapCountTv = (TextView) ViewHolder.get(convertView, R.id.tv_item_sport_result_lap_count);
        TextView lapMileageTv = (TextView) ViewHolder.get(convertView, R.id.tv_item_sport_result_lap_mileage);
        TextView lapDurationTv = (TextView) ViewHolder.get(convertView, R.id.tv_item_sport_result_lap_duration);
        TextView lapPaceTv = (TextView) ViewHolder.get(convertView, R.id.tv_item_sport_result_lap_pace);

        // No null check on mData is needed here: getCount returns 0 when mData is null, so no rows
        // are requested.
        Circle lap = mData.get(position);
        if(lap != null) {
            lapCountTv.setText(String.valueOf(lap.c));
            lapMileageTv.setText(mContext.getString(R.string.input_km_no_space, SportUtils.toKM(lap.m)));
            // Pace is duration per 1000 units of m, and a zero m yields 0.0 so the division never
            // runs. Example: d 600 and m 2000 give 300.
            lapPaceTv.setText(SportUtils.toPacePerKm(lap.m == 0L ? 0.0 : (lap.d * 1000L) / lap.m));
            lapDurationTv.setText(SportUtils.toTimeLong(lap.d));
        }
        return convertView;
    }
}
