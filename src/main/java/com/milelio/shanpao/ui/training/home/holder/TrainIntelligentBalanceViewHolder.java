/*
 * Shows the last smart scale reading on the training home page. The constructor caches the views
 * and fills dash placeholders, so a row that never gets data still shows empty values. update
 * shows the data layout and routes taps to the electronic scale screen. When the response reports
 * a measurement, update also writes weight, score, fat rate and BMI and hides the no-record
 * layout. whichElectronicType and mLastFat keep their values across update calls.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.NetUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.equip.electronic.bean.response.GetLastWeightRecordResponse;
import com.milelio.shanpao.ui.equip.utils.EquipUtils;

/**
 * 智能体重秤状态
 */
public class TrainIntelligentBalanceViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rl_no_record;
    public RelativeLayout existData_layout;
    public TextView tv_constitution_score;
    public TextView electronic_weighter_catogray;
    public TextView tv_weight;
    public TextView tv_fat;
    public TextView tv_bmi;

    //电子秤类型
    int whichElectronicType = 0;
    //上次脂肪率
    double mLastFat;
    View view;

    public TrainIntelligentBalanceViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        rl_no_record = (RelativeLayout) itemView.findViewById(R.id.rl_no_record_training);
        existData_layout = (RelativeLayout) itemView.findViewById(R.id.existData_layout);

        tv_constitution_score = (TextView) itemView.findViewById(R.id.tv_constitution_score);
        electronic_weighter_catogray = (TextView) itemView.findViewById(R.id.electronic_weighter_catogray);

        tv_weight = (TextView) itemView.findViewById(R.id.tv_weight);
        tv_fat = (TextView) itemView.findViewById(R.id.tv_fat);
        tv_bmi = (TextView) itemView.findViewById(R.id.tv_bmi);
        // These are placeholders. update later puts the weight into tv_constitution_score and the
        // score line into tv_weight.
        tv_constitution_score.setText("--");
        tv_weight.setText(SportUtils.format(R.string.my_tizhi_pingfen, "--"));
        tv_fat.setText(SportUtils.format(R.string.my_fat_rate_empty));
        tv_bmi.setText(SportUtils.format(R.string.my_bmi, "--"));

    }

    public void update(final GetLastWeightRecordResponse electronicGetLastDatasResponse) {
        // The data layout and its click listener are set before any checks, so even a null
        // response, or one with no measurement, leaves the layout visible and tappable.
        existData_layout.setVisibility(View.VISIBLE);
        //跳转到电子秤页面
        existData_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three analytics events are logged on each tap before the scale screen opens.
                Analy.onEvent("mydevice");
                Analy.onEvent("mydevice_slide");
                Analy.onEvent("mine_equipment");
                GoTo.toElectronicActivity(true);
            }
        });
        // A null response or a null is_measurement skips the whole data block and leaves the
        // constructor placeholders.
        if (electronicGetLastDatasResponse != null && electronicGetLastDatasResponse.is_measurement != null) {
            // is_measurement values below 1, such as 0, return here before rl_no_record is hidden.
            if (electronicGetLastDatasResponse.is_measurement < 1) {
                return;
            }
            if (electronicGetLastDatasResponse.data_type != null) {
                whichElectronicType = electronicGetLastDatasResponse.data_type;
            }
            rl_no_record.setVisibility(View.GONE);
            existData_layout.setVisibility(View.VISIBLE);
            mLastFat = electronicGetLastDatasResponse.fat_rate;
            tv_constitution_score.setText(EquipUtils.format2Bit(electronicGetLastDatasResponse.weight) + "kg");        //体重
            // The score is shown only while NetUtils reports a connection. For example, score 85
            // becomes 85 followed by the R.string.minute text, inside the my_tizhi_pingfen format.
            // Offline, the body_no_data_para text is used instead.
            if (NetUtils.isConnected()) {
                tv_weight.setText(SportUtils.format(R.string.my_tizhi_pingfen, String.valueOf(electronicGetLastDatasResponse.score + view.getResources().getString(R.string.minute))));        //体脂评分
            } else {
                tv_weight.setText(SportUtils.format(R.string.my_tizhi_pingfen, view.getResources().getString(R.string.body_no_data_para)));
            }
            tv_fat.setText(SportUtils.format(R.string.my_fat_rate, String.valueOf(electronicGetLastDatasResponse.fat_rate)));       //脂肪率
            tv_bmi.setText(SportUtils.format(R.string.my_bmi, String.valueOf(electronicGetLastDatasResponse.BMI)));           //bmi
            // Types 1 and 2 pick one of two fixed scale labels; any other type leaves the label as
            // it was.
            if (whichElectronicType == 1) {
                electronic_weighter_catogray.setText("Yolanda智能秤");
            } else if (whichElectronicType == 2) {
                electronic_weighter_catogray.setText("咪咕体脂秤");
            }

            // findViewById on existData_layout with its own id returns that layout, so this
            // listener replaces the one set at the top of the method.
            existData_layout.findViewById(R.id.existData_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoTo.toElectronicActivity(true);
                }
            });

        }
    }
}
