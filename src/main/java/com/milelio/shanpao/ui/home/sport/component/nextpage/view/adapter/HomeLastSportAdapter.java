/*
 * Binds a list of recent workout records to rows of a list view. Each row shows the date, the
 * start–finish time, distance, duration, speed and calories, all formatted through SportUtils, and
 * tapping a row opens a result screen chosen by the record's type. The row's views are looked up
 * into instance fields on every getView call, so those fields only ever point at the most recently
 * built row. The list passed in is kept by reference, and its size drives getCount directly.
 */
package com.milelio.shanpao.ui.home.sport.component.nextpage.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.home.sport.common.RecentRecordInfo;
import com.milelio.shanpao.ui.motion.motionresult.IndoorRunResultActivity;

import java.util.List;

public class HomeLastSportAdapter extends BaseAdapter {

    /**
     * Backing records, held by reference rather than copied, so the caller's later changes show on
     * the next redraw.
     */
    private List<RecentRecordInfo.RecordInfo> list;
    private Context mContext;
    /**
     * Overwritten in getView for each row, so it is valid only for the row just inflated.
     */
    private TextView tv_star_time;
    private TextView tv_finish_time;
    private TextView tv_run_mileage;
    private TextView tv_distance_after;
    private TextView tv_train_name;
    private TextView tv_time_use;
    private TextView tv_speed;
    private TextView tv_use_calorie;
    private TextView tv_count_time;
    private TextView tv_count_cal;


    private ImageView iv_time_use_left;
    private TextView tv_run_mileage_right;
    private ImageView iv_speed_left;

    private View v_divide;

    public HomeLastSportAdapter(Context mContext, List<RecentRecordInfo.RecordInfo> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final RecentRecordInfo.RecordInfo listBean = list.get(position);
        // A new row is inflated on every call and convertView is ignored, so the type-2 colour set
        // below never carries over to another record's row.
        View view = View.inflate(mContext, R.layout.item_home_lastsport, null);
        tv_star_time = (TextView) view.findViewById(R.id.tv_start_time);
        tv_finish_time = (TextView) view.findViewById(R.id.tv_finish_time);
        tv_run_mileage = (TextView) view.findViewById(R.id.tv_run_mileage);
        tv_distance_after = (TextView) view.findViewById(R.id.tv_distance_after);
        tv_time_use = (TextView) view.findViewById(R.id.tv_time_use);
        tv_speed = (TextView) view.findViewById(R.id.tv_speed);
        tv_use_calorie = (TextView) view.findViewById(R.id.tv_use_calorie);


        v_divide= view.findViewById(R.id.v_divide);

        final long run_mileage = listBean.data_num;
        final long time_use = listBean.time_use;
        // start_time is narrowed to int for the month-day text, while the full value is passed for
        // the hour-minute range.
        tv_star_time.setText(SportUtils.toDateMD((int) listBean.start_time));
        tv_finish_time.setText(SportUtils.toDateHM(listBean.start_time)
                + "—" + SportUtils.toDateHM(listBean.finish_time));
        tv_use_calorie.setText(SportUtils.toCal((int) listBean.use_calorie));
        // Only type 2 records get the highlight colour on the distance and its unit; other types
        // keep the layout's default colour.
        if(listBean.type==2){
            tv_run_mileage.setTextColor(mContext.getResources().getColor(R.color.running_kilo_fastest));
            tv_distance_after.setTextColor(mContext.getResources().getColor(R.color.running_kilo_fastest));

        }
        tv_speed.setText(SportUtils.toSpeed(listBean.average_speed));
        tv_run_mileage.setText(SportUtils.toKM(run_mileage));
        tv_time_use.setText(SportUtils.toTimer((int) time_use));
        // listBean is final, so the listener reads the record captured for this row, not whatever
        // position is bound later.
        view.setOnClickListener(new View.OnClickListener() { //点击直接进入

            @Override
            public void onClick(View view) {
                // Indoor runs pass the id as a string extra, while types 1 and 2 go through GoTo
                // with the numeric id; any other type does nothing on tap.
                if (listBean.type == 3) { //室内跑
                    Intent intent =
                            new Intent(mContext, IndoorRunResultActivity.class);
                    intent.putExtra("motion_id", "" + listBean.motion_id);
                    mContext.startActivity(intent);
                } else if (listBean.type == 1) {
                    GoTo.toRunResultActivity(mContext, listBean.motion_id);
                } else if (listBean.type == 2) {
                    GoTo.toRunResultNewActivity(mContext, listBean.motion_id,2);
                }
            }
        });

        // The divider is hidden under the last row only; with 3 records, position 2 loses it.
        if (position == list.size() - 1) {
            v_divide.setVisibility(View.GONE);
        }



        return view;
    }

}
